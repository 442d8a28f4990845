/*
 * Lets the ViewModel provider build a DryerFunctionViewModel that works through the
 * ConnectionManager given here.
 */
package com.solsalin.sensowash.ui.sensowash.detail.dryer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds DryerFunctionViewModel, whatever class is requested.
 */
class DryerFunctionViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The unchecked cast means the caller must request DryerFunctionViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DryerFunctionViewModel(connectionManager) as T
    }
}
