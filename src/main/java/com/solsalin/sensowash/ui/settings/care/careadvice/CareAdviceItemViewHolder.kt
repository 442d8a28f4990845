/*
 * Binds one cleaning-advice tile: bindItem picks the title, optional subtitle and click action by
 * adapter position, and a click navigates to CareAdviceDetailPageFragment with that position as a
 * string argument. Title and subtitle are cleared first because a recycled holder keeps its last
 * text, and the subtitle is hidden whenever a position sets none.
 */
package com.solsalin.sensowash.ui.settings.care.careadvice

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.LayoutCleaningAdviceTileBinding

class CareAdviceItemViewHolder(private val itemBinding: LayoutCleaningAdviceTileBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bindItem(position: Int, requireActivity: FragmentActivity) {
        val title = itemView.findViewById<TextView>(R.id.title_text)
        val description = itemView.findViewById<TextView>(R.id.subtitle_text)
        val cardView = itemView.findViewById<CardView>(R.id.adviceCardView)
        title.text = ""
        description.text = ""

        // Only positions 0 and 1 set a description; positions outside 0 to 5 set no text and no
        // listener.
        when (position) {
            0 -> {
                title.text = itemView.resources.getString(R.string.care_ceramic)
                description.text = itemView.resources.getString(R.string.care_daily_cleaning)
                // Handle the ceramic daily cleaning advice
                setOnClickListenerForPosition(cardView, position, requireActivity)
            }
            1 -> {
                title.text = itemView.resources.getString(R.string.care_ceramic)
                description.text = itemView.resources.getString(R.string.care_stubborn_clean)
                // Handle the ceramic stubborn cleaning advice
                setOnClickListenerForPosition(cardView, position, requireActivity)
            }
            3 -> {
                title.text = itemView.resources.getString(R.string.care_seat_and_lid)
                // Handle the seat and lid cleaning advice
                setOnClickListenerForPosition(cardView, position, requireActivity)
            }
            2 -> {
                title.text = itemView.resources.getString(R.string.care_spray_wand_and_nozzle)
                // Handle the spray wand and nozzle cleaning advice
                setOnClickListenerForPosition(cardView, position, requireActivity)
            }
            4 -> {
                title.text = itemView.resources.getString(R.string.care_covers_and_side_panles)
                // Handle the covers and side panels cleaning advice
                setOnClickListenerForPosition(cardView, position, requireActivity)
            }
            5 -> {
                title.text = itemView.resources.getString(R.string.care_remote_control)
                // Handle the remote control cleaning advice
                setOnClickListenerForPosition(cardView, position, requireActivity)
            }
        }
        // hide description tag if text is empty
        if (description.text.isEmpty()) {
            // GONE takes the subtitle out of layout so the card keeps no empty space; position 3,
            // for example, sets only a title.
            description.visibility = View.GONE
            // Requests a redraw of the card after the subtitle is removed.
            cardView.invalidate()
        } else {
            description.visibility = View.VISIBLE
        }
    }

    /**
     * Each call replaces the card's previous listener, so a recycled holder opens the page for its
     * latest position.
     */
    private fun setOnClickListenerForPosition(cardView: CardView, position: Int, requireActivity: FragmentActivity) {
        // The listener captures the position at bind time; position 4 sends detailPageId "4".
        cardView.setOnClickListener { view: View ->
            val args = CareAdviceDetailPageFragmentArgs.Builder(position.toString()).build()
            val action = R.id.fromCareAdviceGuideFragmentToAdviceDetailFragment
            // Looks up the NavController of the activity's navHostFragmentContainer, so the passed
            // activity must host that container for navigation to work.
            requireActivity.findNavController(R.id.navHostFragmentContainer).navigate(action, args.toBundle())
        }
    }
}
