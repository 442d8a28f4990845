/*
 * Lets the ViewModel provider build a HygieneUvcLightGuideViewModel that uses the
 * ConnectionManager held by this factory.
 */
package com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds HygieneUvcLightGuideViewModel, whatever class is requested.
 */
class HygieneUvcLightGuideViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for HygieneUvcLightGuideViewModel yields a usable
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HygieneUvcLightGuideViewModel(connectionManager) as T
    }
}
