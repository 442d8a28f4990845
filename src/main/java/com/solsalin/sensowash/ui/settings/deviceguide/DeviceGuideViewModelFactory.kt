/*
 * Lets the ViewModel provider build a DeviceGuideFragmentViewModel, which needs no arguments.
 */
package com.solsalin.sensowash.ui.settings.deviceguide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Only ever builds DeviceGuideFragmentViewModel, whatever class is requested.
 */
class DeviceGuideViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so the caller must request DeviceGuideFragmentViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeviceGuideFragmentViewModel() as T
    }
}
