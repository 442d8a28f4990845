/*
 * Checks when AppRatingManager asks for a review. Each case seeds the three stored values the
 * manager reads, then watches its log for the failure message that a review request produces here.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.app.Activity
import android.os.Looper
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppRatingManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private val hour = 60 * 60 * 1000L

    private fun reviewRequested(connections: Int, firstConnectionHoursAgo: Long, lastRequestHoursAgo: Long?): Boolean {
        val now = System.currentTimeMillis()
        val preferences = SharedPreferencesUtil(context)
        preferences.setNumberOfSuccessfulConnections(connections)
        preferences.setTimeOfFirstSuccessfulConnection(now - firstConnectionHoursAgo * hour)
        // A case with no earlier request stores 0, the epoch, which always lies long ago.
        val lastRequest = lastRequestHoursAgo?.let { now - it * hour } ?: 0L
        preferences.setMillisecondsOfLastAppRatingRequest(lastRequest)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Cleared so that log lines from an earlier call in the same test don't count.
        ShadowLog.clear()
        AppRatingManager(context).showAppRating(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // With no Play Store here, a review request that is made fails and says so.
        return ShadowLog.getLogsForTag("AppRatingManager").any { it.msg == "app rating request failed" }
    }

    @Test
    fun reviewIsAskedForOnlyWhenAllThreeConditionsHold() {
        assertEquals(true, reviewRequested(connections = 4, firstConnectionHoursAgo = 170, lastRequestHoursAgo = 25))
        assertEquals(false, reviewRequested(connections = 4, firstConnectionHoursAgo = 168, lastRequestHoursAgo = null))
        assertEquals(false, reviewRequested(connections = 3, firstConnectionHoursAgo = 170, lastRequestHoursAgo = null))
        assertEquals(false, reviewRequested(connections = 4, firstConnectionHoursAgo = 170, lastRequestHoursAgo = 23))
    }
}
