/*
 * Shows a mixed list of single and merge-group connection rows in a RecyclerView and passes row
 * actions outward. Each item's viewType decides which binding is inflated, and onBindViewHolder
 * casts the item to match its holder. The adapter hands itself to every holder as that holder's
 * listener. It then forwards each callback unchanged to the listener given at construction. Data
 * enters only through updateData, which replaces the whole list.
 */
package com.solsalin.sensowash.ui.connection.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.databinding.RowDeviceBinding
import com.solsalin.sensowash.databinding.RowDeviceMultipleDevicesBinding
import com.solsalin.sensowash.ui.connection.list.ConnectionListItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListItemViewType
import com.solsalin.sensowash.ui.connection.list.ConnectionListMergeGroupItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem
import com.solsalin.sensowash.ui.connection.list.viewholder.ConnectionListMergeGroupItemsViewHolder
import com.solsalin.sensowash.ui.connection.list.viewholder.ConnectionListSingleItemViewHolder
import com.solsalin.sensowash.ui.connection.list.viewholder.ConnectionListViewHolder
import com.solsalin.sensowash.ui.connection.list.viewholder.ConnectionListViewHolderListener

class ConnectionListAdapter(
    private val listener: ConnectionListAdapterListener
) : RecyclerView.Adapter<ConnectionListViewHolder>(),
        ConnectionListViewHolderListener {

    private val items: ArrayList<ConnectionListItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionListViewHolder {
        // Any view type other than the two known values falls back to a single-item row.
        var holder: ConnectionListViewHolder = createSingleItemViewHolder(parent)
        if (viewType == ConnectionListItemViewType.SINGLE_ITEM.value) {
            holder = createSingleItemViewHolder(parent)
        }
        else if (viewType == ConnectionListItemViewType.MERGE_GROUP_ITEM.value) {
            holder = createMergeGroupItemsViewHolder(parent)
        }
        return holder
    }

    private fun createMergeGroupItemsViewHolder(parent: ViewGroup): ConnectionListMergeGroupItemsViewHolder {
        val binding = RowDeviceMultipleDevicesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The adapter itself receives this holder's selection and button callbacks.
        return ConnectionListMergeGroupItemsViewHolder(binding, this)
    }

    private fun createSingleItemViewHolder(parent: ViewGroup): ConnectionListSingleItemViewHolder {
        val binding = RowDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ConnectionListSingleItemViewHolder(binding, this)
    }

    override fun getItemViewType(position: Int): Int {
        // The item returns 0 or 1 here, and RecyclerView passes that value back into
        // onCreateViewHolder.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: ConnectionListViewHolder, position: Int) {
        val item = items[position]
        val connected = item.isConnected
        // RecyclerView reuses holders per view type, so the holder class matches the item's
        // viewType and the cast succeeds. An item reporting any other type would get a single-item
        // holder and fail this cast.
        if (holder is ConnectionListSingleItemViewHolder) {
            holder.bindItem(item as ConnectionListSingleItem, connected)
        }
        else if (holder is ConnectionListMergeGroupItemsViewHolder) {
            holder.bindItem(item as ConnectionListMergeGroupItem, connected)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the given items into the adapter's own list. Adding to or removing from the caller's
     * list therefore shows only after the next call, and an empty list clears every row.
     */
    fun updateData(items: List<ConnectionListItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws all rows, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    // ViewHolder Listener

    override fun onViewHolderSelected(item: ConnectionListItem) {
        // Each callback below hands the same item object held in items to the outer listener.
        listener.onViewHolderSelected(item)
    }

    override fun onRemoveButtonSelected(item: ConnectionListSingleItem) {
        listener.onRemoveButtonSelected(item)
    }

    /**
     * The holder-side method name differs in letter case from the outer listener method it
     * forwards to.
     */
    override fun onEditButtonSElected(item: ConnectionListSingleItem) {
        listener.onEditButtonSelected(item)
    }

    override fun onUnmergeButtonSelected(item: ConnectionListMergeGroupItem) {
        listener.onUnmergeButtonSelected(item)
    }

    override fun onDisconnectButtonSelected(item: ConnectionListItem) {
        listener.onDisconnectButtonSelected(item)
    }
}
