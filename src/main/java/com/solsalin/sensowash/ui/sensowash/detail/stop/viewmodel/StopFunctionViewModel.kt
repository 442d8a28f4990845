/*
 * Holds the connection manager for the stop screen and adds no behaviour of its own.
 */
package com.solsalin.sensowash.ui.sensowash.detail.stop.viewmodel

import androidx.lifecycle.ViewModel
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager

internal class StopFunctionViewModel(private val connectionManager: ConnectionManager) : ViewModel()
