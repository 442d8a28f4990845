/*
 * Reports an outcome with no value through either success or fail.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback

interface VoidCallback {

    fun success()

    fun fail()

}
