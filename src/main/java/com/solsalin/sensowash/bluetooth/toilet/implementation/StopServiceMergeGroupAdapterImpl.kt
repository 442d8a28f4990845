/*
 * Presents two StopService instances as one by sending each stop-state write first to the primary
 * and then to the secondary. Only the secondary write receives the caller's callback, so the
 * caller hears back once, with the secondary's result, and never learns how the primary fared.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.StopServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

class StopServiceMergeGroupAdapterImpl(
    val context: Context,
    val stopServicePrimary: StopService,
    val stopServiceSecondary: StopService
) : StopService {

    // The secondary service is written after the primary one, whether that succeeded or failed.
    override fun writeStopState(onOffState: OnOffState, callback: WriteCallback<OnOffState>) {
        stopServicePrimary.writeStopState(onOffState, object : WriteCallback<OnOffState> {
            override fun success(value: OnOffState) {
                // The caller's callback is passed on unchanged, so its success value is whatever
                // the secondary reports.
                writeStopStateSecondary(onOffState, callback)
            }

            override fun fail() {
                writeStopStateSecondary(onOffState, callback)
            }
        })
    }

    /**
     * Because this is called only from inside the primary's callbacks, the two writes run one
     * after the other and never overlap.
     */
    private fun writeStopStateSecondary(onOffState: OnOffState, callback: WriteCallback<OnOffState>) {
        stopServiceSecondary.writeStopState(onOffState, callback)
    }

    override fun readStopState(callback: ReadCallback<OnOffState>) {

    }

    override fun registerNotificationCallback(callback: StopServiceNotificationCallback) {

    }

    override fun unregisterNotificationCallback(callback: StopServiceNotificationCallback) {

    }

}
