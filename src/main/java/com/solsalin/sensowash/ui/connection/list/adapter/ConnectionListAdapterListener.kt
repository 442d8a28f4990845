/*
 * Receives the row selections and button presses that ConnectionListAdapter forwards from its
 * holders. Remove and edit carry only a single item and unmerge only a merge group, while
 * selection and disconnect may carry either kind.
 */
package com.solsalin.sensowash.ui.connection.list.adapter

import com.solsalin.sensowash.ui.connection.list.ConnectionListItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListMergeGroupItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem

interface ConnectionListAdapterListener {
    fun onViewHolderSelected(item: ConnectionListItem)
    fun onRemoveButtonSelected(item: ConnectionListSingleItem)
    fun onEditButtonSelected(item: ConnectionListSingleItem)
    fun onUnmergeButtonSelected(item: ConnectionListMergeGroupItem)
    fun onDisconnectButtonSelected(item: ConnectionListItem)
}
