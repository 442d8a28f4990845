package com.solsalin.sensowash

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback

/** Keeps what a service answered: the value, or that it failed. */
class Captured<T> : ReadCallback<T>, WriteCallback<T> {
    var value: T? = null
    var failed = false

    override fun success(value: T) {
        this.value = value
    }

    override fun fail() {
        failed = true
    }
}
