/*
 * A connection list row for one device, keyed by id, with an optional title and a signal value
 * that defaults to 0. Each interface flag maps to a public backing var below.
 */
package com.solsalin.sensowash.ui.connection.list

data class ConnectionListSingleItem (
    var id: String,
    var title: String? = null,
    var rssiValue: Int = 0
) : ConnectionListItem {

    /**
     * These flags sit outside the constructor, so copy() resets them to false, false and true.
     */
    var connectedState: Boolean = false
    var isItemBonded: Boolean = false
    var isItemEnabled: Boolean = true

    override val viewType: Int
        get() = ConnectionListItemViewType.SINGLE_ITEM.value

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
