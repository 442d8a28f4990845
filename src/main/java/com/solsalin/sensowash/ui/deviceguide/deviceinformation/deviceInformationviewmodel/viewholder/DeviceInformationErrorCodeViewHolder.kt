/*
 * Fills one error-code row with the code and its localized title, and reports taps on the row
 * layout.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.databinding.LayoutDeviceInformationErrorCodeRowBinding

class DeviceInformationErrorCodeViewHolder(private val itemBinding: LayoutDeviceInformationErrorCodeRowBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bindItem(item: ErrorCode, listener: DeviceInformationErrorCodeViewHolderListener) {
        itemBinding.deviceInfoRowErrorCodeTitle.text = item.code
        itemBinding.deviceInfoRowErrorCodeMessage.text = item.getTitle(itemView.context)
        // Each rebind replaces the previous click listener, so a tap reports the item most
        // recently bound to this holder.
        itemBinding.linearLayoutCompat.setOnClickListener {
            listener.onItemTapped(item)
        }
    }

}
