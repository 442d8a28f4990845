/*
 * Common contract for connection list rows, which the adapter reads to pick and bind rows.
 */
package com.solsalin.sensowash.ui.connection.list

interface ConnectionListItem {
    val viewType: Int
    val identifier: String
    var isBonded: Boolean
    var isConnected: Boolean
    var isEnabled: Boolean
}
