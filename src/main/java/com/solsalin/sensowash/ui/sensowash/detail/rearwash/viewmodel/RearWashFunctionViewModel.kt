/*
 * Builds the rear wash model by giving the shared comfort wash base the connected toilet's rear
 * wash service, which is null whenever connectedToilet is null.
 */
package com.solsalin.sensowash.ui.sensowash.detail.rearwash.viewmodel

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.ComfortWashFunctionBaseViewModel

internal class RearWashFunctionViewModel(connectionManager: ConnectionManager): ComfortWashFunctionBaseViewModel(connectionManager, connectionManager.connectedToilet?.rearWashService), WashComfortServiceNotificationCallback
