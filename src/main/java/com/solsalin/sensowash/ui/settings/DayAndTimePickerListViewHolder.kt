/*
 * Binds one energy saving schedule to a cell with weekday toggles, a time span label and a remove
 * button, and turns taps into listener calls. Weekday taps change neither the schedule nor the
 * buttons; they send a copy with one day flipped and leave the update to the listener. A confirmed
 * time picker instead writes the new times into the bound schedule, updates the label, then
 * reports old and new copies.
 */
package com.solsalin.sensowash.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.databinding.LayoutDayAndTimeCellBinding
import com.solsalin.sensowash.ui.common.ui.button.SquaredRoundedButton
import com.solsalin.sensowash.ui.connection.TimePickerDialogFragment

internal class DayAndTimePickerListViewHolder(
    itemBinding: LayoutDayAndTimeCellBinding,
    val listener: DayAndTimePickerChangeListener
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Read by the remove and weekday listeners at tap time; the time picker closes over the item
     * passed to bindItem instead.
     */
    var item: EnergySavingSchedule? = null

    /**
     * Listeners are reattached on each bind; position goes unused, since rows report
     * adapterPosition when tapped.
     */
    fun bindItem(item: EnergySavingSchedule, position: Int) {
        this.item = item
        setRemoveButtonClickListener()
        setWeekdayButtonClickListener()
        setupWeekdayButtonSelectionState(item)
        setupTimePicker(item)
    }

    private fun setupTimePicker(item: EnergySavingSchedule) {
        val seatTimerTextView: TextView = itemView.findViewById(R.id.seat_timer_text_view)
        seatTimerTextView.text = formatTimeSpanString(item)
        seatTimerTextView.setOnClickListener {
            val context = itemView.context
            // Only a FragmentActivity context can host the dialog; with any other context the tap
            // does nothing.
            val activity = context as? FragmentActivity
            activity?.let {
                val dialog = TimePickerDialogFragment(object : TimePickerDialogFragment.Callback {
                    override fun onOkPressed(
                        firstHour: Int,
                        firstMinute: Int,
                        secondHour: Int,
                        secondMinute: Int
                    ) {
                        // Taken before the fields change so the listener can compare; editing
                        // 22:00 - 06:00 to 23:30 - 06:00 reports both spans.
                        val previousItemState = item.createCopy()
                        val newItemState = item.createCopy().apply {
                            fromHour = firstHour
                            fromMinutes = firstMinute
                            toHour = secondHour
                            toMinutes = secondMinute
                        }
                        seatTimerTextView.text = formatTimeSpanString(newItemState)

                        // The bound schedule changes in place as well, so the next picker opens on
                        // the new times even before the listener reacts.
                        item.fromHour = firstHour
                        item.fromMinutes = firstMinute
                        item.toHour = secondHour
                        item.toMinutes = secondMinute

                        // adapterPosition is read when OK is pressed and is
                        // RecyclerView.NO_POSITION if the row has left the adapter by then.
                        listener.didChangeValueForItem(
                            previousItemState,
                            newItemState,
                            adapterPosition
                        )
                    }
                }, item.fromHour, item.fromMinutes, item.toHour, item.toMinutes)

                dialog.show(activity.supportFragmentManager)
            }
        }
    }

    /**
     * The only place selection is set, so a tapped day shows its new state only after a rebind.
     */
    private fun setupWeekdayButtonSelectionState(item: EnergySavingSchedule) {
        itemView.findViewById<SquaredRoundedButton>(R.id.monday_button)
            .setSelection(item.onMonday)
        itemView.findViewById<SquaredRoundedButton>(R.id.tuesday_button)
            .setSelection(item.onTuesday)
        itemView.findViewById<SquaredRoundedButton>(R.id.wednesday_button)
            .setSelection(item.onWednesday)
        itemView.findViewById<SquaredRoundedButton>(R.id.thursday_button)
            .setSelection(item.onThursday)
        itemView.findViewById<SquaredRoundedButton>(R.id.friday_button)
            .setSelection(item.onFriday)
        itemView.findViewById<SquaredRoundedButton>(R.id.saturday_button)
            .setSelection(item.onSaturday)
        itemView.findViewById<SquaredRoundedButton>(R.id.sunday_button)
            .setSelection(item.onSunday)
    }

    private fun setRemoveButtonClickListener() {
        itemView.findViewById<View>(R.id.remove_power_saving_time).setOnClickListener {
            item?.let {
                listener.didPressRemoveItem(it, adapterPosition)
            }
        }
    }

    private fun setWeekdayButtonClickListener() {
        val weekDaysViewGroup: ViewGroup = itemView.findViewById(R.id.weekdays_layout)
        // Every direct child of the weekday layout gets a listener; children that are not
        // SquaredRoundedButton are ignored.
        for (button in weekDaysViewGroup.children) {
            button.setOnClickListener {
                val button = button as? SquaredRoundedButton
                button?.let {
                    // Sends the opposite of the current selection, so a selected Tuesday button
                    // sends onTuesday = false.
                    val selectionState = !button.isSelected
                    item?.let {
                        val newItemState = it.createCopy()
                        when (button.id) {
                            R.id.monday_button -> newItemState.onMonday = selectionState
                            R.id.tuesday_button -> newItemState.onTuesday = selectionState
                            R.id.wednesday_button -> newItemState.onWednesday = selectionState
                            R.id.thursday_button -> newItemState.onThursday = selectionState
                            R.id.friday_button -> newItemState.onFriday = selectionState
                            R.id.saturday_button -> newItemState.onSaturday = selectionState
                            R.id.sunday_button -> newItemState.onSunday = selectionState
                        }
                        // Unlike the time picker, this passes the bound item itself, unchanged, as
                        // the previous state.
                        listener.didChangeValueForItem(it, newItemState, adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Pads each field to two digits, so 7, 5, 18, 0 gives 07:05 - 18:00.
     */
    fun formatTimeSpanString(item: EnergySavingSchedule): String {
        val startHour = String.format("%02d", item.fromHour)
        val startMinute = String.format("%02d", item.fromMinutes)
        val endHour = String.format("%02d", item.toHour)
        val endMinute = String.format("%02d", item.toMinutes)
        return "$startHour:$startMinute - $endHour:$endMinute"
    }
}
