/*
 * Declares a single lookup that maps a resource id to its string.
 */
package com.solsalin.sensowash.ui

interface Resources {
    fun getStringResource(resId: Int): String
}
