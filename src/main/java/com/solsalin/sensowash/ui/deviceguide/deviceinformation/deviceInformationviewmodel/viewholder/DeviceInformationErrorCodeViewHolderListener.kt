/*
 * Callback through which a row's view holder reports a tap to its adapter.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.viewholder

import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode

interface DeviceInformationErrorCodeViewHolderListener {
    fun onItemTapped(item: ErrorCode)
}
