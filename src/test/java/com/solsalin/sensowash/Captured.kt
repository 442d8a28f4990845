/*
 * Lets tests poll for a service's asynchronous answer. The fields are volatile so that writes from
 * a callback thread are visible to the polling thread.
 */
package com.solsalin.sensowash

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback

/** Keeps what a service answered: the value, or that it failed. */
class Captured<T> : ReadCallback<T>, WriteCallback<T> {
    @Volatile var value: T? = null
    @Volatile var failed = false

    /**
     * A success that delivers a null value leaves done false.
     */
    val done get() = value != null || failed

    override fun success(value: T) {
        this.value = value
    }

    override fun fail() {
        failed = true
    }
}
