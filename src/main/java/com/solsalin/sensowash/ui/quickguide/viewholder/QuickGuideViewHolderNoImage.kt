/*
 * Fills a text-only quick guide tile with the item's title, set only when its string id is
 * non-null, and reports the item when the card is tapped.
 */
package com.solsalin.sensowash.ui.quickguide.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.databinding.LayoutQuickGuideTileNoImageBinding
import com.solsalin.sensowash.ui.quickguide.QuickGuideItem

class QuickGuideViewHolderNoImage(private val itemBinding: LayoutQuickGuideTileNoImageBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bindItem(item: QuickGuideItem, listener: QuickGuideViewHolderListener) {

        item.titleStringId?.let { strId ->
            itemBinding.quickGuideIconImageTitleText.text = itemView.context.getString(strId)
        }

        // The new click listener replaces the one left from the tile's previous binding.
        itemBinding.quickGuideCardView.setOnClickListener {
            listener.onItemTapped(item)
        }
    }

}
