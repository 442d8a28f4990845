/*
 * Holds the expanded state of the device guide's three collapsible sections.
 */
package com.solsalin.sensowash.ui.settings.deviceguide

import androidx.lifecycle.ViewModel

class DeviceGuideFragmentViewModel : ViewModel() {
    var infoContainerVisible = false
    var supportContainerVisible = false
    var deviceManagmentContainerVisible = false
}
