/*
 * Holds one shared manager instance; getInstance returns null until setInstance is called, and
 * each setInstance replaces the instance.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc

object HygieneUvcLightManagerFactory {

    private var sInstance: HygieneUvcLightManager? = null

    fun getInstance(): HygieneUvcLightManager? {
        return sInstance
    }

    fun setInstance(instance: HygieneUvcLightManager) {
        sInstance = instance
    }
}
