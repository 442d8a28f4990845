/*
 * Tests the demo toilet from ToiletFactory. It answers every request within the call: connect
 * reports success before it returns, and a read made right after a write yields the written value
 * with no waiting. Each test starts from a newly built and connected demo toilet.
 */
package com.solsalin.sensowash.bluetooth.toilet

import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.toilet.factory.ToiletFactory
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DemoToiletTest {
    private lateinit var toilet: SensoWashToilet

    @Before
    fun connectDemoToilet() {
        // The disconnection callback ignores unexpected disconnections, because the demo toilet is
        // not expected to drop.
        toilet = ToiletFactory.createDemoToiletInstance(RuntimeEnvironment.getApplication(), object : SensoWashToiletConnectionCallback {
            override fun onDisconnectionUnexpected(toilet: SensoWashToilet) {}
        })
        var connected = false
        // The success lambda sets the flag, and the failure lambda takes two arguments and ignores
        // them.
        toilet.connect({ connected = true }, { _, _ -> })
        // Checked right after connect returns, so the demo connection must have completed inside
        // the call.
        assertTrue(connected)
    }

    @Test
    fun settingsAreWrittenAndReadBack() {
        val seat = toilet.seatComfortService!!
        seat.writeSeatTemperature(SeatTemperature.TEMPERATURE_3, Captured())
        // The Captured is filled by the time readSeatTemperature returns, so no waiting is needed.
        assertEquals(SeatTemperature.TEMPERATURE_3, Captured<SeatTemperature>().also { seat.readSeatTemperature(it) }.value)

        val saving = EnergySaving(OnOffState.ON, SeatTemperature.TEMPERATURE_1, listOf(EnergySavingSchedule(22, 6, 30, 0, onMonday = true)))
        seat.writeEnergySaving(saving, Captured())
        // The whole EnergySaving, including its one schedule, must compare equal after the round
        // trip.
        assertEquals(saving, Captured<EnergySaving>().also { seat.readEnergySaving(it) }.value)
    }

    @Test
    fun seatAndLidWrittenAsTheyStandStayAsTheyAre() {
        val seat = toilet.seatComfortService!!
        seat.writeSeatState(OpenClosedState.CLOSED, Captured())
        seat.writeLidState(OpenClosedState.CLOSED, Captured())
        // Writing CLOSED to seat and lid must leave both reading CLOSED afterwards.
        assertEquals(OpenClosedState.CLOSED, Captured<OpenClosedState>().also { seat.readSeatState(it) }.value)
        assertEquals(OpenClosedState.CLOSED, Captured<OpenClosedState>().also { seat.readLidState(it) }.value)
    }
}
