/*
 * Maps each row kind to the integer view type the adapter switches on.
 */
package com.solsalin.sensowash.ui.connection.list

enum class ConnectionListItemViewType(val value: Int) {
    SINGLE_ITEM(0),
    MERGE_GROUP_ITEM(1)
}
