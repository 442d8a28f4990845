/*
 * Lets the ViewModel provider build a LadyWashFunctionViewModel that works through the
 * ConnectionManager held by this factory.
 */
package com.solsalin.sensowash.ui.sensowash.detail.ladywash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds LadyWashFunctionViewModel, whatever class is requested.
 */
class LadyWashFunctionViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for LadyWashFunctionViewModel yields a usable
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LadyWashFunctionViewModel(connectionManager) as T
    }
}
