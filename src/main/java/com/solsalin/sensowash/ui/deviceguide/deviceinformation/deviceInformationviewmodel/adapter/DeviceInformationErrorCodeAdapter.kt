/*
 * Shows a list of error codes in a RecyclerView and passes row taps on to an outside listener.
 * Each view holder reports its tap to this adapter, which forwards it to listener if one is set.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.databinding.LayoutDeviceInformationErrorCodeRowBinding
import com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.viewholder.DeviceInformationErrorCodeViewHolder
import com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.viewholder.DeviceInformationErrorCodeViewHolderListener

class DeviceInformationErrorCodeAdapter : RecyclerView.Adapter<DeviceInformationErrorCodeViewHolder>(),
    DeviceInformationErrorCodeViewHolderListener {

    /**
     * Owned by the adapter, and setData copies the caller's elements into it, so later changes to
     * the caller's list do not show until setData is called again.
     */
    private val items: ArrayList<ErrorCode> = arrayListOf()
    var listener: DeviceInformationErrorCodeAdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceInformationErrorCodeViewHolder {
        val itemBinding = LayoutDeviceInformationErrorCodeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceInformationErrorCodeViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: DeviceInformationErrorCodeViewHolder, position: Int) {
        holder.bindItem(items[position], this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Taps are dropped while listener is null.
     */
    override fun onItemTapped(item: ErrorCode) {
        listener?.onItemTapped(item)
    }

    fun setData(items: List<ErrorCode>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row, because the whole list is replaced at once.
        notifyDataSetChanged()
    }

}
