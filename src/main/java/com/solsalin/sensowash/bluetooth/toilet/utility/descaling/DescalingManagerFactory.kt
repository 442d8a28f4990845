/*
 * Holds one shared DescalingManager; getInstance returns null until setInstance runs, and each
 * call replaces the previous one.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.descaling

object DescalingManagerFactory {

    private var instance: DescalingManager? = null

    fun getInstance(): DescalingManager? {
        return instance
    }

    fun setInstance(instance: DescalingManager) {
        this.instance = instance
    }

}
