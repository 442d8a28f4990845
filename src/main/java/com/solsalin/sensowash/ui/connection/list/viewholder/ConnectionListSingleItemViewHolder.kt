/*
 * Renders one RecyclerView row for a single device. bindItem sets the title, passes row, remove,
 * edit and disconnect taps to the listener, and then applies connected or disconnected styling.
 * setupSignalStrength runs last and overrides part of that styling based on the item's RSSI, so
 * the two steps must stay in this order. The remove button appears only for bonded devices, and
 * the disconnect button only for connected rows.
 */
package com.solsalin.sensowash.ui.connection.list.viewholder

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.BluetoothSignalStrength
import com.solsalin.sensowash.bluetooth.extensions.getColorFromAttr
import com.solsalin.sensowash.databinding.RowDeviceBinding
import com.solsalin.sensowash.ui.common.ui.extensions.setBackgroundWithAttributeColor
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem

class ConnectionListSingleItemViewHolder(
    private val itemBinding: RowDeviceBinding,
    private val listener: ConnectionListViewHolderListener
) : ConnectionListViewHolder(itemBinding.root) {

    /**
     * Listeners are reassigned on every bind, so a recycled holder always reports the item it
     * shows now.
     */
    fun bindItem(item: ConnectionListSingleItem, isConnectedItem: Boolean) {
        itemBinding.rowDeviceTitle.text = item.title

        itemBinding.root.setOnClickListener { listener.onViewHolderSelected(item) }
        itemBinding.rowDeviceClose.setOnClickListener { listener.onRemoveButtonSelected(item) }
        itemBinding.rowDeviceEdit.setOnClickListener { listener.onEditButtonSElected(item) }
        itemBinding.disconnectDevicesButton.setOnClickListener { listener.onDisconnectButtonSelected(item) }

        if (item.isBonded) {
            itemBinding.rowDeviceClose.visibility = View.VISIBLE
        } else {
            itemBinding.rowDeviceClose.visibility = View.GONE
        }

        // These tints can change later: setupSignalStrength replaces the title, close and edit
        // colors when the device is out of range.
        if (isConnectedItem) {
            itemBinding.root.setBackgroundWithAttributeColor(
                R.drawable.solid_button_ripple,
                R.attr.connectedDeviceBackgroundColor
            )

            itemBinding.rowDeviceTitle.setTextColor(itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor))
            itemBinding.rowDeviceClose.setColorFilter((itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor)))
            itemBinding.rowDeviceEdit.setColorFilter((itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor)))

            itemBinding.disconnectDevicesButton.visibility = View.VISIBLE
            itemBinding.disconnectDevicesButton.setColorFilter(itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor))
        } else {
            itemView.background = AppCompatResources.getDrawable(itemView.context, R.drawable.outline_button_ripple)

            itemBinding.rowDeviceTitle.setTextColor(itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor))
            itemBinding.rowDeviceClose.setColorFilter((itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor)))
            itemBinding.rowDeviceEdit.setColorFilter((itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor)))
            itemBinding.disconnectDevicesButton.visibility = View.GONE
        }

        setupSignalStrength(item, isConnectedItem)
    }

    /**
     * Maps the item's RSSI through BluetoothSignalStrength.fromRSSIValue and returns the result.
     * The range check comes before the connected check. A connected, out-of-range device first
     * gets the outline background and the disabled icon. It then gets the solid background and the
     * connected icon back, while title, close and edit keep the not-in-range color.
     */
    private fun setupSignalStrength(item: ConnectionListSingleItem, isConnectedItem: Boolean): BluetoothSignalStrength {
        val notInRangeColor = itemView.context.getColorFromAttr(R.attr.notInRangeDeviceForeGroundColor)
        val disconnectedDeviceColor = itemView.context.getColorFromAttr(R.attr.disconnectedDeviceForeGroundColor)
        val connectedDeviceColor = itemView.context.getColorFromAttr(R.attr.connectedDeviceForeGroundColor)

        val signalStrength = BluetoothSignalStrength.fromRSSIValue(item.rssiValue)

        // This uses the outline background even if bindItem set the solid one, and hides an
        // emptied bar.
        if (signalStrength == BluetoothSignalStrength.NOT_IN_RANGE) {
            itemView.background = AppCompatResources.getDrawable(itemView.context, R.drawable.outline_button_ripple)
            itemBinding.signal.bluetoothIcon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.bluetooth_disabled_24dp))
            itemBinding.signal.bluetoothIcon.setColorFilter(notInRangeColor)
            itemBinding.signal.progress.progress = 0
            itemBinding.signal.progress.visibility = View.INVISIBLE

            itemBinding.rowDeviceTitle.setTextColor(notInRangeColor)
            itemBinding.rowDeviceClose.setColorFilter((notInRangeColor))
            itemBinding.rowDeviceEdit.setColorFilter((notInRangeColor))
        } else {
            itemBinding.signal.bluetoothIcon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.bluetooth_24dp))
            itemBinding.signal.bluetoothIcon.setColorFilter(disconnectedDeviceColor)
            itemBinding.signal.progress.progress = signalStrength.value
            itemBinding.signal.progress.progressTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.bluetoothSignalStrengthBarColor) )
            itemBinding.signal.progress.visibility = View.VISIBLE
        }

        // Connected styling is applied last, so it decides the background and icon after either
        // range branch.
        if (isConnectedItem) {
            itemBinding.root.setBackgroundWithAttributeColor(R.drawable.solid_button_ripple, R.attr.connectedDeviceBackgroundColor)

            itemBinding.signal.bluetoothIcon.setImageDrawable(
                AppCompatResources.getDrawable(itemView.context, R.drawable.bluetooth_connected_24dp)
            )
            itemBinding.signal.bluetoothIcon.setColorFilter(connectedDeviceColor)
        }

        return signalStrength
    }
}
