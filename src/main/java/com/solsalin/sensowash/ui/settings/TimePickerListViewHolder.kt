/*
 * Binds one schedule row: it shows the row's time span as text, opens a time picker dialog when
 * that text is tapped, and reports a removal or a new schedule to the shared listener. bindItem
 * stores the schedule and sets both click handlers again each time a recycled row is bound, so the
 * handlers act on the latest item.
 */
package com.solsalin.sensowash.ui.settings

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule
import com.solsalin.sensowash.databinding.LayoutTimeScheduleCellBinding
import com.solsalin.sensowash.ui.connection.TimePickerDialogFragment

class TimePickerListViewHolder(
    itemBinding: LayoutTimeScheduleCellBinding,
    val listener: TimePickerChangeListener,
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Last bound schedule; the remove button reads it at click time, so before the first bind it
     * is null and a click does nothing.
     */
    var item: HygieneUvcLightSchedule? = null

    fun bindItem(item: HygieneUvcLightSchedule) {
        this.item = item
        setRemoveButtonClickListener()
        setupTimePicker(item)
    }

    private fun setRemoveButtonClickListener() {
        // The remove button lookup is optional; if the layout has no such view, no handler is set.
        itemView.findViewById<View?>(R.id.remove_time)?.apply {
            setOnClickListener { item?.let { listener.didPressRemoveItem(it) } }
        }
    }

    private fun setupTimePicker(item: HygieneUvcLightSchedule) {
        itemView.findViewById<TextView>(R.id.timer_text_view)?.apply {
            this.text = formatTimeSpanString(item)
        }?.also { textView ->
            textView.setOnClickListener {
                (itemView.context as? FragmentActivity)?.let {
                    val callback = object : TimePickerDialogFragment.Callback {
                        override fun onOkPressed(
                            fromHour: Int,
                            fromMinutes: Int,
                            toHour: Int,
                            toMinutes: Int
                        ) {
                            // Only the chosen start time builds the new schedule; toHour and
                            // toMinutes from the dialog are not read here. The listener gets the
                            // schedule captured at bind time as the old value.
                            val newSchedule =
                                HygieneUvcLightSchedule.createScheduleWithStartTime(fromHour, fromMinutes)
                            textView.text = formatTimeSpanString(newSchedule)
                            listener.didChangeValueForItem(item, newSchedule)
                        }
                    }
                    val timePickerDialogFragment =
                        TimePickerDialogFragment(callback,
                            item.fromHour,
                            item.fromMinutes,
                            item.toHour,
                            item.toMinutes,
                            true)

                    // Shown through the host activity's fragment manager; if the row's context is
                    // not a FragmentActivity, the tap opens nothing.
                    timePickerDialogFragment.show(it.supportFragmentManager)
                }
            }
        }
    }

    /**
     * Pads each part to two digits, so fromHour 7, fromMinutes 5, toHour 19, toMinutes 30 gives
     * "07:05 - 19:30".
     */
    @VisibleForTesting
    internal fun formatTimeSpanString(item: HygieneUvcLightSchedule): String {
        val fromHourStr = "%02d".format(item.fromHour)
        val fromMinStr = "%02d".format(item.fromMinutes)
        val toHourStr = "%02d".format(item.toHour)
        val toMinStr = "%02d".format(item.toMinutes)
        return "$fromHourStr:$fromMinStr - $toHourStr:$toMinStr"
    }
}
