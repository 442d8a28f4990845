/*
 * Lists energy saving schedules in a RecyclerView, one cell per schedule. Every holder gets the
 * same listener, so row edits and removals go straight to it with the row position. The adapter
 * only changes its own list when updateData replaces it wholesale.
 */
package com.solsalin.sensowash.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.databinding.LayoutDayAndTimeCellBinding
import com.solsalin.sensowash.ui.common.ui.button.SquaredRoundedButton

internal class DayAndTimePickerListAdapter(val listener: DayAndTimePickerChangeListener) :
    RecyclerView.Adapter<DayAndTimePickerListViewHolder>() {

    private val items = ArrayList<EnergySavingSchedule>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DayAndTimePickerListViewHolder {
        val binding =
            LayoutDayAndTimeCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Runs once per created cell rather than per bind, since recycled cells keep the setting.
        adjustFontSizeForWeekdayButtons(binding.root)
        return DayAndTimePickerListViewHolder(
            binding,
            listener
        )
    }

    private fun adjustFontSizeForWeekdayButtons(itemView: View) {
        val weekdayButtons: List<SquaredRoundedButton> = listOf(
            itemView.findViewById(R.id.monday_button),
            itemView.findViewById(R.id.tuesday_button),
            itemView.findViewById(R.id.wednesday_button),
            itemView.findViewById(R.id.thursday_button),
            itemView.findViewById(R.id.friday_button),
            itemView.findViewById(R.id.saturday_button),
            itemView.findViewById(R.id.sunday_button)
        )
        for (b in weekdayButtons) {
            // Text auto sizes uniformly between 1 and 17 in steps of 1, where unit 1 is
            // TypedValue.COMPLEX_UNIT_DIP, so day labels shrink to fit narrow cells.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(b, 1, 17, 1, 1);
        }
    }

    override fun onBindViewHolder(holder: DayAndTimePickerListViewHolder, position: Int) {
        holder.bindItem(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the entries into the adapter's own list, but the schedule objects are shared, so a
     * row editing its schedule changes the caller's object too; notifyDataSetChanged then rebinds
     * every row.
     */
    fun updateData(items: List<EnergySavingSchedule>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
