/*
 * Reports a read's outcome: success with the decoded value, or fail.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback

interface ReadCallback<T> {

    fun success(value: T)

    fun fail()

}
