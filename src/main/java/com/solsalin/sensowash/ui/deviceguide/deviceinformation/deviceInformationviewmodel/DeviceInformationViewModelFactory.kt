/*
 * Lets the ViewModel provider build a DeviceInformationViewModel around the ConnectionManager
 * given to this factory.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds DeviceInformationViewModel, whatever class is requested.
 */
class DeviceInformationViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so requesting another class fails only where the result is used, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeviceInformationViewModel(connectionManager) as T
    }
}
