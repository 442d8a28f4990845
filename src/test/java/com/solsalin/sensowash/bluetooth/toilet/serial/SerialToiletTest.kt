package com.solsalin.sensowash.bluetooth.toilet.serial

import android.content.Context
import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.RecordingConnectionCallback
import com.solsalin.sensowash.waitUntil
import com.solsalin.sensowash.bluetooth.adapter.android.BluetoothBondStateChangedReceiver
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.factory.ToiletFactory
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.stubs.SerialToiletStandIn
import com.solsalin.sensowash.variants.SensoWashFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SerialToiletTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The model number string given here is what readModelNumber must later return.
     */
    private val standIn = SerialToiletStandIn("AA:00:00:00:00:01", byteArrayOf(7, 1, 7, 1), "620000002002310")
    private lateinit var toilet: SensoWashToilet

    private fun newToilet() = ToiletFactory.createToiletSerialInstance(context, standIn, object : SensoWashToiletConnectionCallback {
        override fun onDisconnectionUnexpected(toilet: SensoWashToilet) {}
    }, BluetoothBondStateChangedReceiver(context))

    @Before
    fun pair() {
        // Cleared before each test, so no toilet state or stored key is carried over from another
        // test.
        RecordingConnectionCallback.resetSingletons()
        toilet = newToilet()
    }

    private fun paired() {
        var paired = false
        // The prompt callback presses the button at once, so pairing needs no further step. The
        // third lambda does nothing.
        toilet.createBond({ paired = true }, { standIn.pressBluetoothButton() }, {})
        waitUntil { paired }
    }

    /**
     * The write callbacks of the current test. read and sent wait until every one is done before
     * they go on.
     */
    private val writes = mutableListOf<Captured<*>>()

    /** A callback for a write, which the next read or packet check waits for. */
    private fun <T> written() = Captured<T>().also { writes.add(it) }

    /**
     * Runs block with a new Captured and waits until it is done. A failed request also counts as
     * done and returns null, as the dryer test shows when nobody is seated.
     */
    private fun <T> read(block: (Captured<T>) -> Unit): T? {
        waitUntil { writes.all { it.done } }
        return Captured<T>().also(block).also { c -> waitUntil { c.done } }.value
    }

    /** The payload of the last packet with this opcode, once the toilet has one. */
    private fun sent(opCode: Int): List<Int> {
        waitUntil { writes.all { it.done } }
        // Also waits for the opcode itself, which covers requests not registered in writes, such
        // as the lid toggle's callback.
        waitUntil { standIn.received.any { it.first == opCode } }
        // If the opcode was sent more than once, the last payload is the one returned.
        return standIn.received.last { it.first == opCode }.second
    }

    @Test
    fun pairingAsksForTheButtonStoresTheKeyAndAReconnectUsesIt() {
        var prompted = false
        var paired = false
        toilet.createBond({ paired = true }, { prompted = true }, {})
        // Pairing first asks for the button and does not report success until it is pressed.
        waitUntil { prompted }
        assertFalse(paired)
        assertFalse(toilet.hasPairingKey())

        standIn.pressBluetoothButton()
        waitUntil { paired }
        assertTrue(toilet.hasPairingKey())
        // The initializer read the function configuration.
        assertTrue(standIn.received.any { it.first == 0x50 })

        var connected = false
        // Cleared so that a new pairing request during the reconnect would show up.
        standIn.pairingRequested = false
        // A new toilet object connects without asking for pairing, because it uses the key stored
        // by the first one.
        newToilet().connect({ connected = true }, { _, _ -> })
        waitUntil { connected }
        assertFalse(standIn.pairingRequested)
    }

    @Test
    fun connectReadsTheFunctionListIntoTheVariantManager() {
        paired()
        // Two zero bytes are set as the function list before connecting. The connect reads them,
        // and the variant manager must then report FlushState as unsupported.
        standIn.functionList = byteArrayOf(0, 0)
        var connected = false
        toilet.connect({ connected = true }, { _, _ -> })
        waitUntil { connected }
        assertFalse(toilet.variantManager!!.isFunctionSupported(SensoWashFunction.FlushState))
    }

    @Test
    fun rearAndLadyWashStartFromTheStoredSettingsAndEndWhenTheUserStandsUp() {
        paired()
        val rear = toilet.rearWashService!!
        // Here read wraps a write. Its Captured receives the written value, TEMPERATURE_3, when
        // the write succeeds.
        assertEquals(WaterTemperature.TEMPERATURE_3, read<WaterTemperature> { rear.writeWaterTemperature(WaterTemperature.TEMPERATURE_3, it) })
        // The water temperature packet carries 3.
        assertEquals(listOf(3), sent(0x23))
        assertEquals(WaterTemperature.TEMPERATURE_3, read<WaterTemperature> { rear.readWaterTemperature(it) })

        val ended = mutableListOf<OnOffState>()
        rear.registerNotificationCallback(object : WashComfortServiceNotificationCallback {
            override fun onWashStateChanged(washState: OnOffState) { ended.add(washState) }
            override fun onWaterFlowChanged(waterFlow: WaterFlow) {}
            override fun onWaterTemperatureChanged(waterTemperature: WaterTemperature) {}
            override fun onNozzlePositionChanged(nozzlePosition: NozzlePosition) {}
            override fun onComfortWashStateChanged(comfortWashState: OnOffState) {}
        })
        assertEquals(OnOffState.ON, read<OnOffState> { rear.writeWashState(OnOffState.ON, it) })
        // The start packet carries these two bytes. The test name ties them to the stored rear
        // wash settings.
        assertEquals(listOf(0x12, 0x13), sent(0x02))
        // Standing up ends the wash, which arrives as an OFF notification.
        standIn.seated = false
        waitUntil { ended.contains(OnOffState.OFF) }

        val lady = toilet.ladyWashService!!
        lady.writeNozzlePosition(NozzlePosition.POSITION_4, written())
        // Someone sits down again before the lady wash starts.
        standIn.seated = true
        assertEquals(OnOffState.ON, read<OnOffState> { lady.writeWashState(OnOffState.ON, it) })
        // The lady wash start uses its own opcode and payload, sent after the nozzle position was
        // written.
        assertEquals(listOf(0x14, 0x12), sent(0x03))
        toilet.stopService!!.writeStopState(OnOffState.ON, written())
        // The stop command goes out as opcode 0x01 with an empty payload.
        assertEquals(emptyList<Int>(), sent(0x01))
    }

    @Test
    fun dryerNeedsSomeoneSeated() {
        paired()
        val dryer = toilet.dryerService!!
        // Written while the dryer is off, so this only stores the temperature.
        dryer.writeDryerTemperature(DryerTemperature.TEMPERATURE_1, written())
        assertEquals(DryerTemperature.TEMPERATURE_1, read<DryerTemperature> { dryer.readDryerTemperature(it) })
        // Setting the temperature of a dryer that is off does not start it.
        assertFalse(standIn.drying)
        standIn.seated = false
        // With nobody seated the start fails, so read returns null instead of ON.
        assertEquals(null, read<OnOffState> { dryer.writeDryerState(OnOffState.ON, it) })
        standIn.seated = true
        assertEquals(OnOffState.ON, read<OnOffState> { dryer.writeDryerState(OnOffState.ON, it) })
        // The start packet carries 1, the temperature stored earlier.
        assertEquals(listOf(1), sent(0x04))
        // A running dryer takes a new temperature at once.
        dryer.writeDryerTemperature(DryerTemperature.TEMPERATURE_2, written())
        // While the dryer runs, the new temperature is sent on the same opcode, now carrying 2.
        assertEquals(listOf(2), sent(0x04))
    }

    @Test
    fun deodorizationWritesThePacketAndKeepsTheDelay() {
        paired()
        val deodorization = toilet.deodorizationService!!
        deodorization.writeDeodorizationState(OnOffState.ON, written())
        // Switching deodorization on sends opcode 0x0D with an empty payload.
        assertEquals(emptyList<Int>(), sent(0x0D))
        deodorization.writeDeodorizationDelay(DeodorizationDelay.DELAY_2, written())
        assertEquals(listOf(2), sent(0x48))
        // The delay is read back as written.
        assertEquals(DeodorizationDelay.DELAY_2, read<DeodorizationDelay> { deodorization.readDeodorizationDelay(it) })
    }

    @Test
    fun flushWritesThePacketAndKeepsTheAutomaticSetting() {
        paired()
        val flush = toilet.flushComfortService!!
        flush.writeFlushState(FlushState.ECO, written())
        // Only checks that a flush packet arrives. Its payload is not compared.
        sent(0x0C)
        flush.writeFlushAutomaticState(OnOffState.OFF, written())
        assertEquals(listOf(0), sent(0x45))
        // The automatic setting is read back as written.
        assertEquals(OnOffState.OFF, read<OnOffState> { flush.readFlushAutomaticState(it) })
    }

    @Test
    fun lidToggleWritesThePacket() {
        paired()
        // This callback is not registered in writes, so only sent's wait for opcode 0x09 orders
        // the check.
        toilet.seatComfortService!!.toggleLidState(object : com.solsalin.sensowash.bluetooth.toilet.service.callback.VoidCallback {
            override fun success() {}
            override fun fail() {}
        })
        sent(0x09)
    }

    @Test
    fun seatWritesThePacketsAndKeepsTheTemperature() {
        paired()
        val seat = toilet.seatComfortService!!
        seat.writeSeatTemperature(SeatTemperature.TEMPERATURE_1, written())
        assertEquals(listOf(1), sent(0x25))
        // getByValue(2) must find a state, and that 2 is the payload sent.
        seat.writeProximityDetection(ProximityState.getByValue(2)!!, written())
        assertEquals(listOf(2), sent(0x49))
        // The seat temperature written earlier is still read back after the proximity write.
        assertEquals(SeatTemperature.TEMPERATURE_1, read<SeatTemperature> { seat.readSeatTemperature(it) })
    }

    @Test
    fun lightWritesThePacketAndKeepsTheState() {
        paired()
        val light = toilet.ambientLightService!!
        light.writeAmbientLightState(LightState.AUTO, written())
        // The light packet's payload is the state's own value.
        assertEquals(listOf(LightState.AUTO.value), sent(0x41))
        assertEquals(LightState.AUTO, read<LightState> { light.readAmbientLightState(it) })
    }

    @Test
    fun energySavingSchedulesAreSentInPartsAndReadBack() {
        paired()
        val saving = EnergySaving(OnOffState.ON, SeatTemperature.TEMPERATURE_1,
            listOf(EnergySavingSchedule(22, 6, 0, 30, onMonday = true, onSunday = true), EnergySavingSchedule(1, 2, 0, 0, onFriday = true)))
        toilet.seatComfortService!!.writeEnergySaving(saving, written())
        waitUntil { standIn.energySaving == listOf(0x11, 2, 0x41, 22, 0, 6, 30, 0x10, 1, 0, 2, 0) }
        // The read gives the stored state and schedules; its temperature is always TEMPERATURE_0.
        assertEquals(saving.copy(seatTemperature = SeatTemperature.TEMPERATURE_0), read<EnergySaving> { toilet.seatComfortService!!.readEnergySaving(it) })

        // A reset makes the app read the toilet's configuration again, schedules included.
        toilet.maintenanceService!!.writeReset(OnOffState.ON, written())
        // The first 0x50 packet came during pairing, so a second one shows the reset read the
        // configuration again.
        waitUntil { standIn.received.count { it.first == 0x50 } == 2 }
        // The read is repeated because the reread configuration arrives asynchronously. Earlier
        // attempts may still give other schedules.
        waitUntil { read<EnergySaving> { toilet.seatComfortService!!.readEnergySaving(it) }?.schedules == saving.schedules }
    }

    @Test
    fun maintenanceReadsAndWrites() {
        paired()
        val maintenance = toilet.maintenanceService!!
        maintenance.writeCleaningState(CleaningState.AUTOMATIC, written())
        // Only checks that the cleaning packet is sent.
        sent(0x60)
        standIn.descaling = byteArrayOf(1, 0x01, 0x2C, 0x00, 0x3C)
        // With these descaling bytes, the state must read as DESCALING_IN_PROGRESS.
        val state = read<DescalingState> { maintenance.readDescalingState(it) }!!
        assertEquals(DescalingStateState.DESCALING_IN_PROGRESS, state.state)
        standIn.descalingTimerDays = 300
        assertEquals(DescalingTimer(300), read<DescalingTimer> { maintenance.readDescalingTimer(it) })
        maintenance.writeWaterHardness(WaterHardness.HARD, written())
        assertEquals(WaterHardness.HARD, read<WaterHardness> { maintenance.readWaterHardness(it) })
        standIn.errorCodes = byteArrayOf(0b10, 0, 1, 0)
        // These four error bytes must give exactly ERROR_CODE_2 and ERROR_CODE_17, in that order.
        assertEquals(listOf(ErrorCode.ERROR_CODE_2, ErrorCode.ERROR_CODE_17), read<List<ErrorCode>> { maintenance.readErrorCodes(it) })
    }

    @Test
    fun deviceInformationComesFromAdvertisingAndReads() {
        paired()
        val information = toilet.deviceInformationService!!
        assertEquals("620000002002310", read<String> { information.readModelNumber(it) })
        assertEquals("12345678", read<String> { information.readSerialNumber(it) })
        assertEquals("HW1.0", read<String> { information.readHardwareRevision(it) })
        assertEquals("SW2.1", read<String> { information.readSoftwareRevision(it) })
    }

    @Test
    fun aTimeRequestIsAnsweredWithTheDate() {
        paired()
        standIn.requestTime()
        waitUntil { standIn.clock.isNotEmpty() }
        val now = Calendar.getInstance()
        // The year is sent minus 2000, and the month gets +1 because Calendar.MONTH counts from
        // zero.
        assertEquals(listOf(now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)), standIn.clock.take(3))
    }

    @Test
    fun settingsAreKeptPerToilet() {
        // Settings are stored under the address string, so "AA" and "BB" are separate toilets.
        DeviceSettingsRepository.updateDryerSpeed(context, "AA", DryerSpeed.SPEED_1)
        DeviceSettingsRepository.updateLadyComfortWashState(context, "AA", OnOffState.OFF)
        var speed: DryerSpeed? = null
        // The callback has run by the time the next line runs, so no waiting is needed.
        DeviceSettingsRepository.fetchSettings(context, "AA") { speed = it.dryerSpeed }
        assertEquals(DryerSpeed.SPEED_1, speed)
        DeviceSettingsRepository.fetchSettings(context, "BB") { speed = it.dryerSpeed }
        // "BB" was never written, so it gets the default SPEED_0, not the value stored for "AA".
        assertEquals(DryerSpeed.SPEED_0, speed)
    }

    @Test
    fun aSilentToiletFailsTheReadAfterItsTimeoutAndLaterReadsGoThrough() {
        paired()
        val information = toilet.deviceInformationService!!
        standIn.silent = true
        val silent = Captured<String>()
        information.readSerialNumber(silent)
        // waitUntil gives up after eight seconds, so the read's timeout must end before that.
        waitUntil { silent.failed }
        standIn.silent = false
        assertNotNull(read<String> { information.readHardwareRevision(it) })
    }
}
