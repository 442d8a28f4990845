/*
 * Holds a toilet, a previously connected toilet and a callback that takes the Boolean decision on
 * merging them.
 */
package com.solsalin.sensowash.ui.connection.viewmodel.model

import com.solsalin.sensowash.ui.connection.list.ConnectionListItem

data class MergeRequestModel(
    val toilet: ConnectionListItem,
    val previouslyConnectedToilet: ConnectionListItem,
    val decisionHandler: (Boolean) -> Unit
)
