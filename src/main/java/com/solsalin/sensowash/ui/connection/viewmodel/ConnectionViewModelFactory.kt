/*
 * Gives ViewModelProvider a ConnectionViewModel built from the connection manager, both DAOs and
 * the resources wrapper that this factory holds.
 */
package com.solsalin.sensowash.ui.connection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.database.dao.AliasNameDao
import com.solsalin.sensowash.database.dao.DeviceDao
import com.solsalin.sensowash.ui.Resources

class ConnectionViewModelFactory(
    private val connectionManager: ConnectionManager,
    private val aliasNameDao: AliasNameDao,
    private val deviceDao: DeviceDao,
    private val resource: Resources
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored. Every call builds a new ConnectionViewModel and casts it unchecked to
     * T, so callers must ask for ConnectionViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (ConnectionViewModel(
            connectionManager,
            aliasNameDao,
            deviceDao,
            resource
        ) as T)
    }
}
