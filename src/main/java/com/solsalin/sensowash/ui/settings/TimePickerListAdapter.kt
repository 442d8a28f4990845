/*
 * Feeds a RecyclerView with one row per UVC light schedule, held in a private list that updateData
 * replaces wholesale. Every row gets a TimePickerListViewHolder that shares the adapter's
 * listener, so edits and removals from any row reach the same TimePickerChangeListener.
 */
package com.solsalin.sensowash.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule
import com.solsalin.sensowash.databinding.LayoutTimeScheduleCellBinding

class TimePickerListAdapter(val listener: TimePickerChangeListener) : RecyclerView.Adapter<TimePickerListViewHolder>() {

    private val items: ArrayList<HygieneUvcLightSchedule> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimePickerListViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LayoutTimeScheduleCellBinding.inflate(layoutInflater, parent, false)
        return TimePickerListViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: TimePickerListViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears the adapter's own list, copies in the given entries, then redraws every row; an empty
     * list leaves zero rows.
     */
    fun updateData(items: List<HygieneUvcLightSchedule>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }
}
