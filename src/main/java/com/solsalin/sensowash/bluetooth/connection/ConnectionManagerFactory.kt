/*
 * Holds one lazily created ConnectionManagerImpl; later calls return that same object and ignore
 * the Context they pass.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.content.Context

object ConnectionManagerFactory {
    private var instance: ConnectionManagerImpl? = null

    @Synchronized
    fun getInstance(context: Context): ConnectionManager {
        if (instance == null) {
            instance = ConnectionManagerImpl(context)
        }
        return instance!!
    }
}
