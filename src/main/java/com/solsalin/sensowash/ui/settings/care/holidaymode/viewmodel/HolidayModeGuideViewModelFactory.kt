/*
 * Lets the ViewModel provider build a HolidayModeGuideViewModel that uses the ConnectionManager
 * held by this factory.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

/**
 * Only ever builds HolidayModeGuideViewModel, whatever class is requested.
 */
class HolidayModeGuideViewModelFactory(private val connectionManager: ConnectionManager) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so only a request for HolidayModeGuideViewModel yields a usable
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HolidayModeGuideViewModel(connectionManager) as T
    }
}
