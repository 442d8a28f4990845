/*
 * Lets the ViewModel provider build a SensoWashViewModel that uses the ConnectionManager given to
 * this factory.
 */
package com.solsalin.sensowash.ui.sensowash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds SensoWashViewModel, whatever class is requested.
 */
class SensoWashViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so the caller must request SensoWashViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SensoWashViewModel(connectionManager) as T
    }
}
