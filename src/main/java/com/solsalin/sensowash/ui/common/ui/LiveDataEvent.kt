package com.solsalin.sensowash.ui.common.ui

open class LiveDataEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T? @JvmName("contentIfNotHandled") get() = getContentIfNotHandled()

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The first read flips the flag, so every later call returns null; peekContent ignores
            // it.
            hasBeenHandled = true
            content
        }
    }
    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
