/*
 * Lets the ViewModel provider build a StopFunctionViewModel that uses the ConnectionManager held
 * by this factory.
 */
package com.solsalin.sensowash.ui.sensowash.detail.stop.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds StopFunctionViewModel, whatever class is requested.
 */
internal class StopFunctionViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for StopFunctionViewModel yields a usable result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StopFunctionViewModel(connectionManager) as T
    }
}
