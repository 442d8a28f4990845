/*
 * Defines a single asynchronous read of the device name as a String.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback

interface GenericAccessService {

    fun readDeviceName(callback: ReadCallback<String>)

}
