/*
 * Listener called when the stop state switches, receiving an OnOffState value.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface StopServiceNotificationCallback {

    fun onStopStateChanged(stopState: OnOffState)

}
