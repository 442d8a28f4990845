/*
 * Lets the ViewModel provider build a ManualCleanGuideViewModel that uses the ConnectionManager
 * held by this factory.
 */
package com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds ManualCleanGuideViewModel, whatever class is requested.
 */
class ManualCleanGuideViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for ManualCleanGuideViewModel yields a usable
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ManualCleanGuideViewModel(connectionManager) as T
    }
}
