/*
 * Callback that a screen implements to learn which error-code row was tapped.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.adapter

import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode

interface DeviceInformationErrorCodeAdapterListener {
    fun onItemTapped(item: ErrorCode)
}
