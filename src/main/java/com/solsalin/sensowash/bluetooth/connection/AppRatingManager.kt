/*
 * Decides when to ask for an in-app review and launches the Google Play review flow.
 * didConnectSuccessfully runs after each real toilet connection and stores a connection count and
 * the time of the first connection. showAppRating reads those values plus the time of the last
 * request, and requests and launches the review flow only if all three gates pass. All state lives
 * in SharedPreferences, reached through a new SharedPreferencesUtil on each access, so the counts
 * survive app restarts and the manager holds no state of its own.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.app.Activity
import android.content.Context
import android.util.Log
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class AppRatingManager(private val context: Context) {

    // if the user connects to the toilet at least this amount of times, we ask for a rating
    private val minAmountOfSuccessfulConnections = 4

    // to not showing up the app rating dialog too often,
    // we don't show it twice within the period below:
    private val twentyFourHours = 24

    // we send users to the app rating dialog at least x time after the first successful connection:
    private val sevenDaysInHours = 7 * 24

    fun didConnectSuccessfully(toilet: SensoWashToilet) {
        // Virtual toilets are skipped, so their sessions never count toward the rating gates.
        if (toilet !is SensoWashToiletVirtualImpl) {
            incrementSuccessfulConnectionCount()
            // Writes only while no first time is stored, so later connections keep the original
            // timestamp.
            setTimeOfFirstSuccessfulConnection()
        }
    }

    fun showAppRating(activity: Activity) {
        if (shouldShowAppRatingDialog()) {
            val manager = createReviewManager()
            val requestFlow = manager.requestReviewFlow()

            // Both review calls are asynchronous, and this listener runs once the request task
            // finishes.
            requestFlow.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    // Completion of the Play review flow does not tell whether the user rated, so
                    // the timestamp is stored on any completion, and that starts the 24-hour
                    // pause.
                    flow.addOnCompleteListener {
                        Log.i(this.javaClass.simpleName, "app rating requested successfully")
                        setAppRatingRequestedSuccessfully()
                    }
                }
                else {
                    // No timestamp is saved on this path, so the next showAppRating call can try
                    // again at once.
                    Log.e(this.javaClass.simpleName, "app rating request failed")
                    request.exception?.let {
                        Log.e(this.javaClass.simpleName, it.message.toString())
                    }
                }
            }
        }
    }

    private fun shouldShowAppRatingDialog(): Boolean {
        // The gates are checked in this order: age of the first connection, then connection count,
        // then a request in the last 24 hours, and the first one that fails stops the dialog.
        if (isMinTimeSinceFirstSuccessfulConnectionPassed().not()) {
            return false
        }
        else if (hasHadMinAmountOfSuccessfulConnections().not()) {
            return false
        }
        else if (didAlreadyRequestAppRatingToday()) {
            return false
        }
        return true
    }

    private fun isMinTimeSinceFirstSuccessfulConnectionPassed(): Boolean {
        val now = System.currentTimeMillis()
        val timeOfFirstSuccessfulConnection = SharedPreferencesUtil(context).getTimeOfFirstSuccessfulConnection()
        // Zero or negative means no connection has been recorded yet, so no dialog is shown.
        if (timeOfFirstSuccessfulConnection <= 0L) {
            return false
        }

        // A stored time in the future, for example after a clock change, also counts as not
        // passed.
        return if ((now > timeOfFirstSuccessfulConnection)) {
            val timeSinceTimeOfFirstSuccessfulConnectionInMillis = now - timeOfFirstSuccessfulConnection
            val timeSinceTimeOfFirstSuccessfulConnectionInHours = milliSecondsToHours(timeSinceTimeOfFirstSuccessfulConnectionInMillis)
            timeSinceTimeOfFirstSuccessfulConnectionInHours > sevenDaysInHours
        }
        else {
            return false
        }
    }

    private fun setAppRatingRequestedSuccessfully() {
        SharedPreferencesUtil(context).setMillisecondsOfLastAppRatingRequest(System.currentTimeMillis())
    }

    private fun createReviewManager(): ReviewManager {
        return ReviewManagerFactory.create(context)
    }

    private fun hasHadMinAmountOfSuccessfulConnections(): Boolean {
        val numberOfSuccessfulConnections = SharedPreferencesUtil(context).getNumberOfSuccessfulConnections()
        return numberOfSuccessfulConnections >= minAmountOfSuccessfulConnections
    }

    private fun didAlreadyRequestAppRatingToday(): Boolean {
        val now = System.currentTimeMillis()
        val millisecondsOfLastAppRatingRequest = SharedPreferencesUtil(context).getMillisecondsOfLastAppRatingRequest()
        // Nothing stored means the user was never asked, so nothing blocks the request.
        if (millisecondsOfLastAppRatingRequest <= 0L) {
            return false
        }

        // A future timestamp is treated as no request in the last 24 hours.
        return if ((now > millisecondsOfLastAppRatingRequest)) {
            val timeSinceLastAppRatingInMillis = now - millisecondsOfLastAppRatingRequest
            val timeSinceLastAppRatingInHours = milliSecondsToHours(timeSinceLastAppRatingInMillis)
            // Example: a last request 23 h 59 min ago truncates to 23, so it still blocks; after
            // 24 h 0 min the value is 24 and a new request is allowed.
            timeSinceLastAppRatingInHours < twentyFourHours
        }
        else {
            return false
        }
    }

    private fun incrementSuccessfulConnectionCount() {
        val numberOfSuccessfulConnections = SharedPreferencesUtil(context).getNumberOfSuccessfulConnections() + 1
        SharedPreferencesUtil(context).setNumberOfSuccessfulConnections(numberOfSuccessfulConnections)
    }

    private fun setTimeOfFirstSuccessfulConnection() {
        if (SharedPreferencesUtil(context).getTimeOfFirstSuccessfulConnection() == 0L) {
            SharedPreferencesUtil(context).setTimeOfFirstSuccessfulConnection(System.currentTimeMillis())
        }
    }

    private fun milliSecondsToHours(milliseconds: Long): Int {
        // Example: 90,000,000 ms / 3,600,000 = 25.0 hours, and 5,400,000 ms gives 1.5, which toInt
        // cuts to 1.
        val hours = milliseconds.toDouble() / (1000.0 /* millis */ * 60 /* sec */ * 60 /* minutes */)
        return hours.toInt()
    }
}
