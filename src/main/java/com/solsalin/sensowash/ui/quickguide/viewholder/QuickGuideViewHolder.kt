/*
 * Fills an image tile from a quick guide item. The title and icon are set only when their resource
 * ids are non-null; otherwise a recycled view keeps its previous text or image. Icon visibility
 * comes from the item, and tapping the card reports the item.
 */
package com.solsalin.sensowash.ui.quickguide.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.databinding.LayoutQuickGuideTileBinding
import com.solsalin.sensowash.ui.quickguide.QuickGuideItem

class QuickGuideViewHolder(private val itemBinding: LayoutQuickGuideTileBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bindItem(item: QuickGuideItem, listener: QuickGuideViewHolderListener) {

        item.titleStringId?.let { strId ->
            itemBinding.quickGuideIconImageTitleText.text = itemView.context.getString(strId)
        }

        item.resImageId?.let { resId ->
            itemBinding.quickGuideIconImage.setImageResource(resId)
        }

        itemBinding.quickGuideIconImage.visibility = item.shouldImageBeVisible

        itemBinding.quickGuideCardView.setOnClickListener {
            listener.onItemTapped(item)
        }
    }

}
