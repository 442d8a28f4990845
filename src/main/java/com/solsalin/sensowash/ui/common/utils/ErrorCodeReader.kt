/*
 * Reads the toilet's error codes from its maintenance service and passes the whole list to the
 * caller. It also keeps a copy of that list, which getNextErrorCode then hands out one entry at a
 * time, oldest first.
 */
package com.solsalin.sensowash.ui.common.utils

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode

object ErrorCodeReader {

    private var errorCodes = mutableListOf<ErrorCode>()

    fun readErrorCodes(toilet: SensoWashToilet, completion: (List<ErrorCode>) -> Unit) {
        toilet.maintenanceService?.readErrorCodes(object : ReadCallback<List<ErrorCode>> {
            override fun success(value: List<ErrorCode>) {
                // A new successful read replaces any codes not yet taken. On fail(), or when
                // maintenanceService is null, completion is never called and the old copy stays.
                errorCodes = value.toMutableList()
                completion.invoke(value)
            }

            override fun fail() {}
        })
    }

    /**
     * Returns null once every stored code has been taken, or before any read has succeeded.
     */
    fun getNextErrorCode(): ErrorCode? = errorCodes.removeFirstOrNull()
}
