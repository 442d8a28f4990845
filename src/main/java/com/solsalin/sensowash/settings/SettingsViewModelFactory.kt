/*
 * Lets the ViewModel provider build a SettingsViewModel around the ConnectionManager passed to
 * this factory.
 */
package com.solsalin.sensowash.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds SettingsViewModel, whatever class is requested.
 */
class SettingsViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so the caller must ask for SettingsViewModel itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsViewModel(connectionManager) as T
    }
}
