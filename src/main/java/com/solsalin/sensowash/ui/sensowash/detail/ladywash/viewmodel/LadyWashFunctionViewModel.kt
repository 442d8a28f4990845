/*
 * Binds the comfort-wash base model to the lady wash service of the currently connected toilet;
 * when no toilet is connected, or it has no such service, the base receives null.
 */
package com.solsalin.sensowash.ui.sensowash.detail.ladywash.viewmodel

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.ComfortWashFunctionBaseViewModel

class LadyWashFunctionViewModel(connectionManager: ConnectionManager) :
    ComfortWashFunctionBaseViewModel(connectionManager, connectionManager.connectedToilet?.ladyWashService),
    WashComfortServiceNotificationCallback
