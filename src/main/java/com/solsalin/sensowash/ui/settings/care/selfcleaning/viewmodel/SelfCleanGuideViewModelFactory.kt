/*
 * Lets the ViewModel provider build a SelfCleanGuideViewModel that uses the ConnectionManager held
 * by this factory.
 */
package com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds SelfCleanGuideViewModel, whatever class is requested.
 */
class SelfCleanGuideViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for SelfCleanGuideViewModel yields a usable result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelfCleanGuideViewModel(connectionManager) as T
    }
}
