/*
 * A connection list row that groups several single items under one id and reports the merge-group
 * view type. Each interface flag reads and writes a public backing var, so both names change the
 * same value.
 */
package com.solsalin.sensowash.ui.connection.list

data class ConnectionListMergeGroupItem (
    val id: String,
    val connectedSingleItems: List<ConnectionListSingleItem> = emptyList()
) : ConnectionListItem {

    /**
     * These flags are not constructor properties, so data class equality, hashCode and copy ignore
     * them.
     */
    var connectedState: Boolean = false
    var isItemBonded: Boolean = false
    var isItemEnabled: Boolean = true

    override val viewType: Int
        get() = ConnectionListItemViewType.MERGE_GROUP_ITEM.value

    override var isConnected: Boolean
        get() = this.connectedState
        set(value) { this.connectedState = value }

    override var isBonded: Boolean
        get() = this.isItemBonded
        set(value) { this.isItemBonded = value }

    override var isEnabled: Boolean
        get() = this.isItemEnabled
        set(value) { this.isItemEnabled = value }

    override val identifier: String
        get() = id
}
