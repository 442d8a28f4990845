package com.solsalin.sensowash.bluetooth.toilet

import android.os.Looper
import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.toilet.factory.ToiletFactory
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightStateState
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManager
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManager
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DemoToiletTest {
    private lateinit var toilet: SensoWashToilet

    @Before
    fun connectDemoToilet() {
        toilet = ToiletFactory.createDemoToiletInstance(RuntimeEnvironment.getApplication(), object : SensoWashToiletConnectionCallback {
            override fun onDisconnectionUnexpected(toilet: SensoWashToilet) {}
        })
        var connected = false
        toilet.connect({ connected = true }, { _, _ -> })
        assertTrue(connected)
    }

    private fun washState(): OnOffState? = Captured<OnOffState>().also { toilet.rearWashService!!.readWashState(it) }.value

    @Test
    fun washStartsAndTheStopServiceStopsIt() {
        val started = Captured<OnOffState>()
        toilet.rearWashService!!.writeWashState(OnOffState.ON, started)
        assertEquals(OnOffState.ON, started.value)
        assertEquals(OnOffState.ON, washState())

        toilet.stopService!!.writeStopState(OnOffState.ON, Captured())
        assertEquals(OnOffState.OFF, washState())
    }

    @Test
    fun settingsAreWrittenAndReadBack() {
        val seat = toilet.seatComfortService!!
        seat.writeSeatTemperature(SeatTemperature.TEMPERATURE_3, Captured())
        assertEquals(SeatTemperature.TEMPERATURE_3, Captured<SeatTemperature>().also { seat.readSeatTemperature(it) }.value)

        val saving = EnergySaving(OnOffState.ON, SeatTemperature.TEMPERATURE_1, listOf(EnergySavingSchedule(22, 6, 30, 0, onMonday = true)))
        seat.writeEnergySaving(saving, Captured())
        assertEquals(saving, Captured<EnergySaving>().also { seat.readEnergySaving(it) }.value)
    }

    @Test
    fun descalingManagerCountsDownAndFinishes() {
        val states = mutableListOf<DescalingState>()
        var days = -1
        val manager = DescalingManagerFactory.getInstance()!!
        manager.addCallback(object : DescalingManagerCallback {
            override fun onDescalingStateUpdated(descalingManager: DescalingManager, descalingState: DescalingState) {
                states.add(descalingState)
            }

            override fun onDaysUntilDescalingUpdated(descalingManager: DescalingManager, daysUntilDescaling: Int) {
                days = daysUntilDescaling
            }
        })
        manager.updateDaysUntilDescaling()
        assertEquals(0, days)
        assertTrue(manager.isDescalingNecessary())

        manager.startObservingDescalingState()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(DescalingStateState.DESCALING_IN_PROGRESS, states.last().state)
        assertTrue(states.last().remainingTimeInSeconds in 55..65)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        assertEquals(DescalingState(DescalingStateState.NO_DESCALING, 0, 0), states.last())
    }

    @Test
    fun uvcLightManagerCountsDownAndEndsOff() {
        val states = mutableListOf<UvcLightState>()
        val manager = HygieneUvcLightManagerFactory.getInstance()!!
        manager.addCallback(object : HygieneUvcLightManagerCallback {
            override fun hygieneUvcLightStateChanged(hygieneUvcLightManager: HygieneUvcLightManager, state: UvcLightState) {
                states.add(state)
            }
        })
        manager.startObservingUvcLightState()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(states.last().isActive)
        assertEquals(UvcLightStateState.IN_PROGRESS, states.last().state)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        assertEquals(UvcLightStateState.OFF, manager.getLatestUvcLightState().state)
        assertEquals(false, states.last().isActive)
    }
}
