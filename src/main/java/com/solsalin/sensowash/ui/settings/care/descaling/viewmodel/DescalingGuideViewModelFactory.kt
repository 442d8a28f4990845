/*
 * Lets the ViewModel provider build a DescalingGuideViewModel that uses the ConnectionManager held
 * by this factory.
 */
package com.solsalin.sensowash.ui.settings.care.descaling.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds DescalingGuideViewModel, whatever class is requested.
 */
class DescalingGuideViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for DescalingGuideViewModel yields a usable result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DescalingGuideViewModel(connectionManager) as T
    }
}
