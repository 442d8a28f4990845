/*
 * Shows a list of quick guide tiles and picks, for each item, a layout with or without an image.
 * getItemViewType chooses the tile type from the item's image visibility. onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder passes the item and this adapter to the
 * holder. Holders report taps back to the adapter, which passes them on to the optional listener.
 */
package com.solsalin.sensowash.ui.quickguide.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.databinding.LayoutQuickGuideTileBinding
import com.solsalin.sensowash.databinding.LayoutQuickGuideTileNoImageBinding
import com.solsalin.sensowash.ui.quickguide.QuickGuideItem
import com.solsalin.sensowash.ui.quickguide.viewholder.QuickGuideViewHolder
import com.solsalin.sensowash.ui.quickguide.viewholder.QuickGuideViewHolderListener
import com.solsalin.sensowash.ui.quickguide.viewholder.QuickGuideViewHolderNoImage

class QuickGuideAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), QuickGuideViewHolderListener {

    companion object {
        const val TYPE_WITH_IMAGE = 0
        const val TYPE_WITHOUT_IMAGE = 1
    }

    /**
     * Receives the forwarded taps; while it is null, taps are dropped.
     */
    var listener: QuickGuideAdapterListener? = null
    private val items = arrayListOf<QuickGuideItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder = if(viewType == TYPE_WITHOUT_IMAGE) {

            LayoutQuickGuideTileNoImageBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                QuickGuideViewHolderNoImage(this)
            }

        } else {

            LayoutQuickGuideTileBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                QuickGuideViewHolder(this)
            }
        }

        return holder
    }

    /**
     * Only View.VISIBLE counts as having an image, so INVISIBLE and GONE both select the no-image
     * tile.
     */
    override fun getItemViewType(position: Int): Int = if(items[position].shouldImageBeVisible == View.VISIBLE) {
        TYPE_WITH_IMAGE
    } else {
        TYPE_WITHOUT_IMAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder class matches the view type chosen in onCreateViewHolder; any other holder is
        // left unbound.
        if(holder is QuickGuideViewHolder) {
            holder.bindItem(items[position], this)
        } else if(holder is QuickGuideViewHolderNoImage) {
            holder.bindItem(items[position], this)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onItemTapped(item: QuickGuideItem) {
        listener?.onItemTapped(item)
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    fun setData(items: List<QuickGuideItem>) {
        this.items.run {
            clear()
            addAll(items)
        }
        notifyDataSetChanged()
    }

}
