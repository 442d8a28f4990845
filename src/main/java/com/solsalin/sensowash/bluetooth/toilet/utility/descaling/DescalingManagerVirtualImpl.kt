/*
 * Simulates a descaling run without a device. Descaling is always reported as necessary with 0
 * days left, and observing starts a 70-second CountDownTimer that reports progress once per
 * second. Each reported tick sends the total and remaining seconds to the callbacks, and the
 * finish sends NO_DESCALING with both times 0. The timer held in countDownTimer and the
 * remainingTime counter decide whether a new start begins another run.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.descaling

import android.os.CountDownTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState

/**
 * This DescalingManager simulates a descaling run with a countdown timer
 */
class DescalingManagerVirtualImpl : DescalingManager {

    companion object {
        /**
         * Length of one simulated run in seconds; totalTime never changes from it, so each run
         * lasts 70 seconds.
         */
        private const val initialTotalTimeInSeconds = 70
    }

    private var countDownTimer: CountDownTimer? = null
    private val callbacks = ArrayList<DescalingManagerCallback>()

    private var totalTime = initialTotalTimeInSeconds
    private var remainingTime = initialTotalTimeInSeconds

    override fun isDescalingNecessary(): Boolean {
        return true
    }

    override fun updateDaysUntilDescaling() {
        // Notifies synchronously with 0 days, matching isDescalingNecessary always returning true.
        callbacks.forEach {
            it.onDaysUntilDescalingUpdated(this, 0)
        }
    }

    override fun startObservingDescalingState() {
        // A running simulation is left alone. A new run starts when no timer is held, as after a
        // stop, or when remainingTime has reached 0.
        if (countDownTimer != null && remainingTime > 0) {
            return
        }

        // Each run counts down from the full totalTime, so stopping and starting again restarts at
        // 70 seconds rather than resuming from remainingTime.
        val totalTimeInMillis = totalTime * 1000L

        object : CountDownTimer(totalTimeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds, truncated: 69980 ms left gives 69.
                remainingTime = (millisUntilFinished / 1000).toInt()

                var currentDescalingStateState =
                    DescalingStateState.NO_DESCALING

                if (remainingTime > 0) {
                    currentDescalingStateState =
                        DescalingStateState.DESCALING_IN_PROGRESS
                }

                // The last tick below one second is not reported, and onFinish delivers the final
                // state. remainingTime is 0 only in this case, so every tick that gets past here
                // reports DESCALING_IN_PROGRESS.
                if (millisUntilFinished < 1000) {
                    remainingTime = 0
                    return
                }

                val descalingState = DescalingState(
                    currentDescalingStateState,
                    totalTime,
                    remainingTime
                )

                callbacks.forEach {
                    it.onDescalingStateUpdated(
                        this@DescalingManagerVirtualImpl,
                        descalingState
                    )
                }
            }

            override fun onFinish() {
                val descalingState = DescalingState(
                    DescalingStateState.NO_DESCALING,
                    0,
                    0
                )

                // A copy, since a callback may remove itself when the run has finished.
                callbacks.toList().forEach {
                    it.onDescalingStateUpdated(
                        this@DescalingManagerVirtualImpl,
                        descalingState
                    )
                }
            }
        }.let {
            it.start()
            countDownTimer = it
        }
    }

    override fun stopObservingDescalingState() {
        // Cancelling stops further ticks and onFinish, so after a stop the callbacks get no final
        // NO_DESCALING state.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun addCallback(callback: DescalingManagerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: DescalingManagerCallback) {
        callbacks.remove(callback)
    }

}
