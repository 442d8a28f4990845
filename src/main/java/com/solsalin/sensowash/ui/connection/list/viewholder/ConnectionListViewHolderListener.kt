/*
 * Callbacks the row view holders raise on taps. Edit comes from single rows and from merged-group
 * sub-rows. Only single rows raise remove, and only group rows raise unmerge.
 */
package com.solsalin.sensowash.ui.connection.list.viewholder

import com.solsalin.sensowash.ui.connection.list.ConnectionListItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListMergeGroupItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem

interface ConnectionListViewHolderListener {
    fun onViewHolderSelected(item: ConnectionListItem)
    fun onRemoveButtonSelected(item: ConnectionListSingleItem)
    fun onEditButtonSElected(item: ConnectionListSingleItem)
    fun onDisconnectButtonSelected(item: ConnectionListItem)
    fun onUnmergeButtonSelected(item: ConnectionListMergeGroupItem)
}
