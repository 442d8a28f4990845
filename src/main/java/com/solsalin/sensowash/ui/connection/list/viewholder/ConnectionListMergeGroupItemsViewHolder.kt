/*
 * Renders one RecyclerView row for a merged group of devices. bindItem rebuilds a vertical list of
 * sub-rows, one for each entry in connectedSingleItems, and then styles the group's unmerge and
 * disconnect buttons from the isConnectedItem flag. For each sub-row, setupSignalStrength then
 * adjusts the signal icon and colors from that entry's RSSI. Taps on the row, on each sub-row's
 * edit icon and on the group buttons are passed to the listener given at construction.
 */
package com.solsalin.sensowash.ui.connection.list.viewholder

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.BluetoothSignalStrength
import com.solsalin.sensowash.bluetooth.extensions.getColorFromAttr
import com.solsalin.sensowash.databinding.RowDeviceMultipleDevicesBinding
import com.solsalin.sensowash.ui.common.ui.extensions.setBackgroundWithAttributeColor
import com.solsalin.sensowash.ui.connection.list.ConnectionListMergeGroupItem

class ConnectionListMergeGroupItemsViewHolder(
    private val itemBinding: RowDeviceMultipleDevicesBinding,
    private val listener: ConnectionListViewHolderListener
) : ConnectionListViewHolder(itemBinding.root) {

    /**
     * Click handlers are reassigned on every bind, so a recycled holder reports the group it shows
     * now and not a previous one.
     */
    fun bindItem(item: ConnectionListMergeGroupItem, isConnectedItem: Boolean) {
        val inflater = LayoutInflater.from(itemView.context)

        // The holder is recycled, so clearing first is required: without removeAllViews each bind
        // would append sub-rows to those left from earlier items.
        itemView.findViewById<LinearLayout>(R.id.devices_list).also { linearLayout ->
            linearLayout.removeAllViews()

            // An empty connectedSingleItems list adds no sub-rows, but the group buttons below are
            // still styled and wired.
            for ((index, singleItem) in item.connectedSingleItems.withIndex()) {
                // Each sub-row is inflated fresh with attachToRoot false and added at the end of
                // the loop, so state such as the bold typeface never carries over from an earlier
                // bind.
                val secondarySubView =
                    inflater.inflate(R.layout.row_device_subview_secondary, linearLayout, false)
                val title = secondarySubView.findViewById<TextView>(R.id.rowDeviceTitle)
                title.text = singleItem.title

                // set first element to bold
                if (index == 0) {
                    title.typeface = Typeface.DEFAULT_BOLD
                }

                val editIcon = secondarySubView.findViewById<ImageView>(R.id.rowDeviceEdit)
                if (isConnectedItem) {
                    itemView.setBackgroundWithAttributeColor(
                        R.drawable.solid_button_ripple,
                        R.attr.connectedDeviceBackgroundColor
                    )
                    title.setTextColor(itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor))
                    editIcon.setColorFilter(itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor))
                } else {
                    itemView.background = AppCompatResources.getDrawable(itemView.context, R.drawable.outline_button_ripple)
                    title.setTextColor(itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor))
                    editIcon.setColorFilter(itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor))
                }
                editIcon.setOnClickListener { listener.onEditButtonSElected(singleItem) }

                // This runs after the tints above, so an out-of-range entry ends with the
                // not-in-range color on its title and edit icon.
                setupSignalStrength(BluetoothSignalStrength.fromRSSIValue(singleItem.rssiValue), secondarySubView, isConnectedItem)
                linearLayout.addView(secondarySubView)
            }
        }

        // The disconnect button shows only for a connected group, while the unmerge button stays
        // visible in both states and only its tint changes.
        val unMergeButon = itemView.findViewById<ImageView>(R.id.unmerge_devices_button)

        if (isConnectedItem) {
            unMergeButon.setColorFilter(itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor))
            itemBinding.disconnectDevicesButton.visibility = View.VISIBLE
            itemBinding.disconnectDevicesButton.setColorFilter(itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor))
        } else {
            unMergeButon.setColorFilter(itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor))
            itemBinding.disconnectDevicesButton.visibility = View.GONE
        }

        itemBinding.disconnectDevicesButton.setOnClickListener { listener.onDisconnectButtonSelected(item) }
        unMergeButon.setOnClickListener { listener.onUnmergeButtonSelected(item) }
        itemView.setOnClickListener { listener.onViewHolderSelected(item) }
    }

    /**
     * Styles one sub-row's signal indicator and returns the strength it received. Views are looked
     * up with safe calls, so if an id is missing from the sub-row layout, only that view is
     * skipped.
     */
    private fun setupSignalStrength(
        signalStrength: BluetoothSignalStrength,
        secondarySubView: View,
        isConnectedItem: Boolean
    ): BluetoothSignalStrength {
        val notInRangeColor = itemView.context.getColorFromAttr(R.attr.notInRangeDeviceForeGroundColor)
        val disconnectedDeviceColor = itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor)
        val connectedDeviceColor = itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor)

        val progressBar = secondarySubView.findViewById<ProgressBar>(R.id.progress)
        val signalIcon = secondarySubView.findViewById<ImageView>(R.id.bluetooth_icon)

        // Out of range, whatever isConnectedItem is, gives a disabled Bluetooth icon, an empty
        // hidden bar and the not-in-range color.
        if (signalStrength == BluetoothSignalStrength.NOT_IN_RANGE) {
            signalIcon?.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.bluetooth_disabled_24dp))
            signalIcon?.setColorFilter(notInRangeColor)
            progressBar?.progress = 0
            progressBar?.visibility = View.INVISIBLE
            secondarySubView.findViewById<TextView>(R.id.rowDeviceTitle)?.setTextColor(notInRangeColor)
            secondarySubView.findViewById<ImageView>(R.id.rowDeviceEdit)?.setColorFilter(notInRangeColor)
        } else {
            progressBar?.progress = signalStrength.value
            progressBar?.visibility = View.INVISIBLE
            progressBar?.progressTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.bluetoothSignalStrengthBarColor))
            signalIcon?.visibility = View.VISIBLE

            // The plain icon is set first and then replaced for connected groups, so an in-range
            // disconnected entry keeps bluetooth_24dp with the disconnected tint.
            signalIcon?.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.bluetooth_24dp))
            if (isConnectedItem) {
                signalIcon?.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.bluetooth_connected_24dp))
                signalIcon?.setColorFilter(connectedDeviceColor)
            } else {
                signalIcon?.setColorFilter(disconnectedDeviceColor)
            }
        }

        return signalStrength
    }
}
