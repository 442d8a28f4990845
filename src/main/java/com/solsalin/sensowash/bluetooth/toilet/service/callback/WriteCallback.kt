/*
 * Reports a write's outcome: success with the resulting value, or fail.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback

interface WriteCallback<T> {

    fun success(value: T)

    fun fail()

}
