/*
 * Lets the ViewModel provider build a RearWashFunctionViewModel that uses the ConnectionManager
 * held by this factory.
 */
package com.solsalin.sensowash.ui.sensowash.detail.rearwash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds RearWashFunctionViewModel, whatever class is requested.
 */
internal class RearWashFunctionViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for RearWashFunctionViewModel yields a usable
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RearWashFunctionViewModel(connectionManager) as T
    }
}
