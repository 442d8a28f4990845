package com.solsalin.sensowash.settings

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcCleaningCycles
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule
import com.solsalin.sensowash.settings.validator.HygieneUvcLightSettingsValidatorResult
import com.solsalin.sensowash.settings.validator.SettingsValidatorFactory
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult
import com.solsalin.sensowash.settings.validator.UvcLightValidator
import com.solsalin.sensowash.ui.common.ui.LiveDataEvent
import com.solsalin.sensowash.ui.common.ui.slider.SliderFactory
import com.solsalin.sensowash.ui.common.ui.slider.SliderItem
import com.solsalin.sensowash.ui.common.utils.ServiceSliderValueConverter

/**
 * Holds the settings screen state for the connected toilet. Every device callback updates the
 * LiveData through postValue, so callbacks may arrive on any thread. The initial values are shown
 * only until a read from the toilet succeeds. Nothing happens when no toilet or service is
 * connected.
 */
class SettingsViewModel(private val connectionManager: ConnectionManager) : ViewModel() {
    //General
    var nightLightValue = MutableLiveData(LightState.OFF)
    var soundSwitch = MutableLiveData(true)

    //Seat
    var seatTemperatureSwitch = MutableLiveData(true)
    var temperatureOption = MutableLiveData<SliderItem>()
    var powerSaveSwitch = MutableLiveData(true)
    /**
     * Energy saving schedules shown in the UI. Writes read this list back through
     * getCurrentEnergySavingValue.
     */
    val dayAndTimePickerItems = MutableLiveData<List<EnergySavingSchedule>>(emptyList())
    val showEnergySavingValidationResult = MutableLiveData<LiveDataEvent<SettingsValidatorResult>>()
    var openSeatAutomaticSwitch = MutableLiveData(false)

    //Lid
    var openLidAutomaticSwitch = MutableLiveData(true)
    var closeLidWithoutAutomaticSwitch = MutableLiveData(true)
    var lidProximityOption = MutableLiveData<SliderItem>()

    //Hygiene UVC Light
    var hygieneUvcLightAutomaticSwitch = MutableLiveData(true)
    val timePickerItems = MutableLiveData<ArrayList<HygieneUvcLightSchedule>>(arrayListOf())
    var shouldShowWarningMaximumUvcLightSchedulesExceeded =
        MutableLiveData<LiveDataEvent<Boolean>>()
    var shouldShowWarningMinimumUvcLightScheduleDistance =
        MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * Starts with the default cycles and is replaced once the device read succeeds.
     */
    var cleaningCycles = UvcCleaningCycles.getDefaultCleaningCycles()

    //Dryer
    var dryerSpeedOption = MutableLiveData<SliderItem>()

    //Flush Comfort
    var automaticFlushSwitch = MutableLiveData(true)
    var preFlushSwitch = MutableLiveData(true)

    //Wash
    var comfortWashSwitch = MutableLiveData(true)
    var rearComfortWashSwitch = MutableLiveData(true)
    var ladyComfortWashSwitch = MutableLiveData(true)

    //Deodorization
    var removeOdorAutomaticSwitch = MutableLiveData(true)
    var removeOdorDelayTime: MutableLiveData<DeodorizationDelay> =
        MutableLiveData(DeodorizationDelay.DELAY_1)

    /**
     * updates the seat temperature slider ui, by reading the temperature from the toilet
     */

    fun setupSeatTemperatureSlider() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            // The actual temperature is tried first. If both reads fail, the slider keeps its
            // previous item, or stays empty if none has been loaded.
            it.readActualSeatTemperature(object : ReadCallback<SeatTemperature> {
                override fun success(value: SeatTemperature) {
                    temperatureOption.postValue(SliderFactory.createSeatTemperatureSliderItem(value))
                }

                // Retried once with the configured temperature.
                override fun fail() {
                    //fall back to reading the seat temperature
                    connectionManager.connectedToilet?.seatComfortService?.let {
                        it.readSeatTemperature(object : ReadCallback<SeatTemperature> {
                            override fun success(value: SeatTemperature) {
                                temperatureOption.postValue(SliderFactory.createSeatTemperatureSliderItem(value))
                            }

                            override fun fail() {
                            }

                        })
                    }
                }

            })
        }

    }

    /**
     * updates the lid proximity sensitivity slider ui , by reading the value form the toilet
     */
    fun setupLidSensitivitySlider() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.readProximityDetection(object : ReadCallback<ProximityState> {
                override fun success(value: ProximityState) {
                    lidProximityOption.postValue(SliderFactory.createLidSensitivitySliderItem(value))
                }

                override fun fail() {
                }

            })
        }

    }

    /**
     * handles the seat temperature slider value changed event and tries to write the new temperature to the toilet
     * @param customSliderItem the new slider value
     */
    fun handleSeatTemperatureValueChanged(customSliderItem: SliderItem) {
        val seatComfortService = connectionManager.connectedToilet?.seatComfortService
        // The slider value is used as the SeatTemperature value directly. An unknown value, or no
        // connected seat comfort service, skips the write silently.
        val temperatureValue = SeatTemperature.getByValue(customSliderItem.value)
        if (temperatureValue != null && seatComfortService != null) {
            seatComfortService.writeSeatTemperature(temperatureValue,
                object : WriteCallback<SeatTemperature> {
                    override fun success(value: SeatTemperature) {
                        onSeatTemperatureChanged(value)
                    }

                    override fun fail() {
                        Log.d(javaClass.simpleName, "write failed set ui back to old value")
                        // On failure the slider is re-read from the toilet so that it shows the
                        // device value again.
                        setupSeatTemperatureSlider()
                    }

                })

        }
    }

    /**
     * handle the lid sensitivity changed event, write the new value to the toilet
     * @param customSliderItem the new lid sensitivity slider value
     */
    fun handleLidProximityValueChanged(customSliderItem: SliderItem) {
        val seatComfortService = connectionManager.connectedToilet?.seatComfortService
        // The slider value is converted to the service scale before the lookup. A value with no
        // matching ProximityState skips the write, and the slider keeps showing the user's choice.
        val seatTemperature = ProximityState.getByValue(
            ServiceSliderValueConverter.convertSliderValueToServiceValue(
                customSliderItem.value
            )
        )
            if (seatTemperature != null && seatComfortService != null) {
            seatComfortService.writeProximityDetection(seatTemperature,
                object : WriteCallback<ProximityState> {
                    override fun success(value: ProximityState) {
                        onLidProximityChanged(value)
                    }

                    override fun fail() {
                        Log.d(javaClass.simpleName, "write failed set ui back to old value")
                        setupLidSensitivitySlider()
                    }

                })

        }
    }

    /**
     * only update the value for ui reasons
     * @param temperature the new seat temperature
     */
    fun onSeatTemperatureChanged(temperature: SeatTemperature) {
        val temperatureSliderItem = when (temperatureOption.value) {
            null -> {
                SliderFactory.createSeatTemperatureSliderItem(temperature)
            }
            else -> {
                // The existing slider item is changed in place and then posted again. Changing the
                // field alone would not notify observers, so the post is what updates the UI.
                temperatureOption.value?.let {
                    it.value = temperature.value
                    it
                }

            }
        }
        temperatureOption.postValue(temperatureSliderItem)
    }

    /**
     * update the value for ui reasons
     * @param state the new lid sensitivity value
     */
    fun onLidProximityChanged(state: ProximityState) {
        val sliderItem = when (lidProximityOption.value) {
            null -> {
                SliderFactory.createLidSensitivitySliderItem(state)
            }
            else -> {
                // The device value is converted back to slider units here. Seat temperature uses
                // its raw value, while lid proximity and dryer speed go through
                // ServiceSliderValueConverter in both directions.
                lidProximityOption.value?.let {
                    it.value =
                        ServiceSliderValueConverter.convertServiceValueToSliderValue(state.value)
                    it
                }

            }
        }
        lidProximityOption.postValue(sliderItem)
    }

    /**
     * update the value for ui reasons
     * @param speedValue the new dryer speed
     */
    fun onDryerSpeedChanged(speedValue: DryerSpeed) {
        val sliderItem = when (dryerSpeedOption.value) {
            null -> {
                createNewDryerSpeedSliderItem(speedValue)
            }
            else -> {
                dryerSpeedOption.value?.let {
                    it.value =
                        ServiceSliderValueConverter.convertServiceValueToSliderValue(speedValue.value)
                    it
                }

            }
        }
        dryerSpeedOption.postValue(sliderItem)
    }

    /**
     * converts a boolean value to the toilet service boolean value
     * @param isChecked the state of the switch
     * @return converted value
     */
    fun convertBooleanToOnOFFState(isChecked: Boolean): OnOffState {
        // Maps true to ON and false to OFF.
        return if (isChecked) {
            OnOffState.ON
        } else {
            OnOffState.OFF
        }
    }

    /**
     * handles the automatic flush switch changed event
     * @param checked the new value
     */
    fun handleAutomaticFlushSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.flushComfortService?.let {
            it.writeFlushAutomaticState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        // The switch follows the state the toilet confirmed. A failed write
                        // re-reads the device state, which undoes the user's toggle.
                        automaticFlushSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForAutomaticFlushSwitch()
                    }

                })
        }
    }

    /**
     * sets the automatic flush mode value by reading the value form the toilet
     */
    fun setDefaultValueForAutomaticFlushSwitch() {
        connectionManager.connectedToilet?.flushComfortService?.let {
            it.readFlushAutomaticState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    automaticFlushSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * update the pre flush value
     * @param checked the new pre flush value
     */
    fun handlePreFlushSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.flushComfortService?.let {
            it.writePreFlushAutomaticState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        preFlushSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForPreFlushSwitch()
                    }

                })
        }
    }

    /**
     * sets the pre flush state, by reading the value from the toilet
     */
    fun setDefaultValueForPreFlushSwitch() {
        connectionManager.connectedToilet?.flushComfortService?.let {
            it.readPreFlushAutomaticState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    preFlushSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * update the seat open automatic switch value
     * @param checked the new state
     */
    fun handleSeatAutomaticSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.writeSeatAutomaticState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        openSeatAutomaticSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForOpenSeatAutomaticSwitch()
                    }

                })
        }
    }

    /**
     * writes the seat temperature to the toilet, TEMPERATURE_1 if switched on, TEMPERATURE_0 if switched off
     * @param checked the new switch state
     */
    fun handleSeatTemperatureSwitchValueChanged(checked: Boolean) {
        val seatTemperatureService = connectionManager.connectedToilet?.seatComfortService
        // Switching on always writes TEMPERATURE_1, whatever level was chosen before. Switching
        // off writes TEMPERATURE_0.
        val temperatureValue: SeatTemperature =
            if (checked) {
                SeatTemperature.TEMPERATURE_1
            } else {
                SeatTemperature.TEMPERATURE_0
            }

        seatTemperatureService?.writeSeatTemperature(
            temperatureValue,
            object : WriteCallback<SeatTemperature> {
                override fun success(value: SeatTemperature) {
                    onSeatTemperatureChanged(value)
                    // The switch is derived from the value the toilet confirmed. It stays on for
                    // any level above TEMPERATURE_0.
                    seatTemperatureSwitch.postValue(value != SeatTemperature.TEMPERATURE_0)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    // Only the slider is re-read on failure. The switch keeps the position the
                    // user set.
                    setupSeatTemperatureSlider()
                }

            })
    }

    /**
     * set the seat temperature value for ui reasons
     */
    fun setDefaultValueForSeatTemperatureSwitch() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.readSeatTemperature(object : ReadCallback<SeatTemperature> {
                override fun success(value: SeatTemperature) {
                    //on if temperature is greater 0
                    seatTemperatureSwitch.postValue(value != SeatTemperature.TEMPERATURE_0)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle automatic uvc light switch value changed
     * @param checked the new value
     */
    fun handleHygieneUvcLightAutomaticSwitchValueChanged(checked: Boolean) {
        val hygieneUvcLightAutomatic = getCurrentHygieneUvcLightValue()
        // The current schedules are written again together with the new state. The write only
        // happens when UvcLightValidator accepts them, so a rejected list also leaves the switch
        // unchanged on the device.
        hygieneUvcLightAutomatic.state = OnOffState.fromBoolean(checked)
        writeValidHygieneUvcLightValue(hygieneUvcLightAutomatic)
    }

    /**
     * handle energy saving (power save) switch value changed
     * @param checked the new value
     */
    fun handlePowerSaveSwitchValueChanged(checked: Boolean) {
        // The list is cleared with setValue, not postValue, so that getCurrentEnergySavingValue on
        // the next line already sees the empty list. Switching power save off therefore always
        // writes an energy saving value with no schedules. setValue must be called on the main
        // thread.
        if (!checked) {
            dayAndTimePickerItems.value = emptyList()
        }
        val value = getCurrentEnergySavingValue()
        value.state = OnOffState.fromBoolean(checked)
        writeValidEnergySavingValue(value)
    }

    /**
     * set the default value for energy saving state and energy saving schedules
     */
    fun setDefaultValueForPowerSaveSwitch() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.readEnergySaving(object : ReadCallback<EnergySaving> {
                override fun success(value: EnergySaving) {
                    // A schedules list that is not an ArrayList is shown as empty.
                    dayAndTimePickerItems.postValue(value.schedules as? ArrayList<EnergySavingSchedule>
                        ?: emptyList())
                    powerSaveSwitch.postValue(value.state.toBoolean())
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     *
     * set the default value for automatic uvc light state  and schedules
     */
    fun setDefaultValueForHygieneAutomaticSwitch() {
        val hygieneComfortUvcLightService = connectionManager.connectedToilet?.hygieneComfortUvcLightService
        // Two independent reads that can complete in either order. A failure in one does not
        // affect the other.
        hygieneComfortUvcLightService?.let {
            it.readHygieneComfortUvcLightAutomatic(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    hygieneUvcLightAutomaticSwitch.postValue(value.toBoolean())
                }

                override fun fail() {
                }

            })
        }
        hygieneComfortUvcLightService?.let {
            it.readHygieneComfortProgrammedUvcLight(object :
                ReadCallback<HygieneUvcLightAutomatic> {
                override fun success(value: HygieneUvcLightAutomatic) {
                    timePickerItems.postValue(value.schedules as? ArrayList<HygieneUvcLightSchedule>
                        ?: ArrayList<HygieneUvcLightSchedule>())
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle open lid automatic value changed
     * @param checked the new state
     */
    fun handleOpenLidAutomaticSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.writeLidAutomaticOpenState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        openLidAutomaticSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForOpenLidAutomaticSwitch()
                    }

                })
        }
    }

    /**
     * set open seat automatic default value
     */
    fun setDefaultValueForOpenSeatAutomaticSwitch() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.readSeatAutomaticState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    openSeatAutomaticSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * set default of automatic open
     */
    fun setDefaultValueForOpenLidAutomaticSwitch() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.readLidAutomaticOpenState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    openLidAutomaticSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle close automatic value changed
     * @param checked the new state
     */
    fun handleCloseLidAutomaticSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.writeLidAutomaticCloseState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        closeLidWithoutAutomaticSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForCloseLidAutomaticSwitch()
                    }

                })
        }
    }

    /**
     * set default of automatic close
     */
    fun setDefaultValueForCloseLidAutomaticSwitch() {
        connectionManager.connectedToilet?.seatComfortService?.let {
            it.readLidAutomaticClosedState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    closeLidWithoutAutomaticSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle removed odor automatic value changed
     * @param checked the new state
     */
    fun handleRemoveOdorAutomaticSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.deodorizationService?.let {
            it.writeDeodorizationAutomaticState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        removeOdorAutomaticSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForRemoveOdorAutomaticSwitch()
                    }

                })
        }
    }

    /**
     * set default of automatic removed odor
     */
    fun setDefaultValueForRemoveOdorAutomaticSwitch() {
        connectionManager.connectedToilet?.deodorizationService?.let {
            it.readDeodorizationAutomaticState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    removeOdorAutomaticSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle deodorization delay value changed
     * @param delay the new value
     */
    fun handleDeodorizationWithDelayValueChanged(delay: DeodorizationDelay) {
        connectionManager.connectedToilet?.deodorizationService?.let {
            it.writeDeodorizationDelay(delay, object : WriteCallback<DeodorizationDelay> {
                override fun success(value: DeodorizationDelay) {
                    // This posts the requested delay rather than the value in the callback.
                    removeOdorDelayTime.postValue(delay)
                }

                override fun fail() {
                    setDefaultValueForDeodorizationWithDelay()
                }

            })
        }
    }

    /**
     * set default value for deodorization with delay (remove odor)
     */
    fun setDefaultValueForDeodorizationWithDelay() {
        connectionManager.connectedToilet?.deodorizationService?.let {
            it.readDeodorizationDelay(object : ReadCallback<DeodorizationDelay> {
                override fun success(value: DeodorizationDelay) {
                    removeOdorDelayTime.postValue(value)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle feedback sound changed value
     * @param checked the new value
     */
    fun handleFeedBackSoundSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.maintenanceService?.let {
            it.writeBeepToneState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        soundSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForFeedBackSoundSwitch()
                    }

                })
        }
    }

    /**
     * set default value for feedback sound
     */
    fun setDefaultValueForFeedBackSoundSwitch() {
        connectionManager.connectedToilet?.maintenanceService?.let {
            it.readBeepToneState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    soundSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     *
     * handle night light value changed
     * @param state the new value
     */
    fun handleNightLightValueChanged(state: LightState) {
        connectionManager.connectedToilet?.ambientLightService?.let {
            it.writeAmbientLightState(state, object : WriteCallback<LightState> {
                override fun success(value: LightState) {
                    nightLightValue.postValue(value)
                }

                override fun fail() {
                    setDefaultValueForNightLight()
                }

            })
        }
    }

    /**
     * set default of night light
     */
    fun setDefaultValueForNightLight() {
        connectionManager.connectedToilet?.ambientLightService?.let {
            it.readAmbientLightState(object : ReadCallback<LightState> {
                override fun success(value: LightState) {
                    nightLightValue.postValue(value)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * validates the current energy saving (power save) value for the connected toilet
     * @return the result
     */
    fun checkNewEnergyModePossible(): SettingsValidatorResult {
        val connectedToilet = connectionManager.connectedToilet
        if (connectedToilet == null) {
            return SettingsValidatorResult.ToiletNotConnected
        }
        val settingsValidator = SettingsValidatorFactory.createSettingsValidatorForToilet(
            connectedToilet
        )
        // Validates the current UI state, including the slider temperature and the schedules,
        // against the connected toilet's validator.
        return settingsValidator.isValid(getCurrentEnergySavingValue())
    }

    /**
     * add a  new uvc light schedule to ui, if possible, warning if too many
     */
    fun addNewHygieneUvcLightSchedule() {
        val tempArrayList = arrayListOf<HygieneUvcLightSchedule>()
        timePickerItems.value?.let { tempArrayList.addAll(it) }
        // Checked before adding, so the list holds at most numberOfAutomatedMaxCleaningCycles
        // entries. Until setDefaultValueForHygieneUvcLightTimer has read the device value, the
        // limit comes from the default cleaning cycles.
        if (tempArrayList.size >= cleaningCycles.numberOfAutomatedMaxCleaningCycles) {
            shouldShowWarningMaximumUvcLightSchedulesExceeded.postValue(
                LiveDataEvent(true)
            )
            return
        }
        // A new schedule is written straight to the toilet with the state forced ON.
        // UvcLightValidator is not run on this path.
        if (tempArrayList.isEmpty()) {
            tempArrayList.add(HygieneUvcLightSchedule.createDefaultFirstItem())
            writeHygieneUvcLightAutomatic(
                HygieneUvcLightAutomatic(
                    OnOffState.ON,
                    tempArrayList
                )
            )
        } else {
            // The list is not empty here, so lastOrNull always returns a schedule. The second and
            // later items are derived from the last entry.
            val lastSchedule = tempArrayList.lastOrNull()
            if (lastSchedule != null) {
                tempArrayList.add(HygieneUvcLightSchedule.createDefaultSecondItem(lastSchedule))
                writeHygieneUvcLightAutomatic(
                    HygieneUvcLightAutomatic(
                        OnOffState.ON,
                        tempArrayList
                    )
                )
            }
        }
    }

    /**
     * add a  new energy (power save) schedule to ui
     */
    fun addNewEnergyMode() {
        val tempArrayList = arrayListOf<EnergySavingSchedule>()
        dayAndTimePickerItems.value?.let {
            tempArrayList.addAll(it)
        }
        // This only changes the UI list and nothing is written to the toilet. Because postValue is
        // asynchronous, dayAndTimePickerItems.value still holds the old list right after this
        // call.
        tempArrayList.add(EnergySavingSchedule(6, 9, 30, 30))
        dayAndTimePickerItems.postValue(tempArrayList)
    }

    /**
     * handles energy saving (power save) schedule value change
     * @param previousSchedule the schedule before the change
     * @param newSchedule the schedule after the change
     * @param itemPosition the position of the schedule
     */
    fun didChangeValueForEnergySavingSchedule(
        previousSchedule: EnergySavingSchedule,
        newSchedule: EnergySavingSchedule,
        itemPosition: Int
    ) {
        writeValidEnergySavingValue(previousSchedule, newSchedule, itemPosition)
    }

    /**
     * handles uvc light schedule value change
     * @param previousSchedule the schedule before the change
     * @param newSchedule the schedule after the change
     */
    fun didChangeValueForHygieneUvcLightSchedule(
        previousSchedule: HygieneUvcLightSchedule,
        newSchedule: HygieneUvcLightSchedule
    ) {
        val hygieneUvcAutomaticValue = getCurrentHygieneUvcLightValue()
        writeNewHygieneUvcLightValue(hygieneUvcAutomaticValue, newSchedule, previousSchedule)
    }

    /**
     * sync ui value for uvc to service value
     * @return the uvc light schedules
     */
    private fun getCurrentHygieneUvcLightValue(): HygieneUvcLightAutomatic {
        // The ArrayList held by timePickerItems is passed as it is. The state comes from the
        // switch, and a switch with no value counts as OFF.
        val hygieneUvcLightSchedules = timePickerItems.value ?: arrayListOf()
        val hygieneUvcLightAutomatic = HygieneUvcLightAutomatic(
            OnOffState.fromBoolean(hygieneUvcLightAutomaticSwitch.value == true),
            hygieneUvcLightSchedules
        )
        return hygieneUvcLightAutomatic
    }

    /**
     * sync ui value for energy saving (power save) to service value
     * @return the energy saving (power save schedules)
     */
    private fun getCurrentEnergySavingValue(): EnergySaving {
        // The seat temperature comes from the slider, not from the device, and schedules go
        // through createCopy. The power save state is OFF when the switch has no value.
        val seatTemperature = getCurrentTemperatureValue()
        val energySavingSchedules = dayAndTimePickerItems.value ?: arrayListOf()
        val copiedSchedules = energySavingSchedules.map { schedule -> schedule.createCopy() }
        return EnergySaving(
            OnOffState.fromBoolean(powerSaveSwitch.value == true),
            seatTemperature,
            copiedSchedules
        )
    }

    /**
     * sync the temperature ui  value with the current value of the slider
     * @return the temperature
     */
    private fun getCurrentTemperatureValue(): SeatTemperature {
        // Falls back to TEMPERATURE_0 when the slider has not been loaded yet or its value matches
        // no SeatTemperature.
        return temperatureOption.value?.let {
            SeatTemperature.getByValue(it.value)
        } ?: SeatTemperature.TEMPERATURE_0
    }

    /**
     * removes a uvc light schedule from ui and update service
     * @param item the schedule to remove
     */
    fun didRemoveHygieneUvcLightSchedule(item: HygieneUvcLightSchedule) {
        val hygieneUvcLightAutomatic = getCurrentHygieneUvcLightValue()
        val arrayList = ArrayList<HygieneUvcLightSchedule>()
        // Builds a new list instead of removing in place, and drops every entry equal to item, not
        // just the first. The automatic state is forced ON whatever the switch shows.
        for (schedule in hygieneUvcLightAutomatic.schedules) {
            if (!schedule.equals(item)) {
                arrayList.add(schedule)
            }

        }
        hygieneUvcLightAutomatic.schedules = arrayList
        // Removing a schedule always leaves automatic UVC light ON.
        hygieneUvcLightAutomatic.state = OnOffState.ON
        writeValidHygieneUvcLightValue(hygieneUvcLightAutomatic)
    }

    /**
     * removes a energy saving (power save) schedule from ui and update service
     * @param item the schedule to remove
     * @param itemPosition the position of the value
     */
    fun didRemoveEnergySavingSchedule(item: EnergySavingSchedule, itemPosition: Int) {
        // Removal goes by position only, and an out-of-range itemPosition removes nothing. The
        // item argument is not used to find the entry.
        val hygieneUvcLightAutomatic = getCurrentEnergySavingValue()
        val mutableList = hygieneUvcLightAutomatic.schedules.toMutableList()
        if (mutableList.count() > itemPosition) {
            mutableList.removeAt(itemPosition)
        }
        hygieneUvcLightAutomatic.schedules = mutableList
        writeValidEnergySavingValue(hygieneUvcLightAutomatic)
    }

    /**
     * validates the uvc light schedule before writing the new value to the toilet
     * @param hygieneUvcLightValue the new value
     */
    private fun writeValidHygieneUvcLightValue(hygieneUvcLightValue: HygieneUvcLightAutomatic) {
        val toilet = connectionManager.connectedToilet
        val uvcLightValidator = UvcLightValidator()
        val isValidResult = uvcLightValidator.isValid(hygieneUvcLightValue.schedules)
        if (toilet != null && isValidResult == HygieneUvcLightSettingsValidatorResult.VALID) {
            writeHygieneUvcLightAutomatic(hygieneUvcLightValue)
        }
    }

    /**
     * validates the uvc light schedule, replaces it in the list, if everything is valid writes the value to the toilet,
     * otherwise may show the minimum schedule distance warning
     * @param currentHygieneUvcLightValue the current new uvc light state
     * @param newSchedule the new schedule
     * @param previousSchedule the old schedule
     */
    private fun writeNewHygieneUvcLightValue(
        currentHygieneUvcLightValue: HygieneUvcLightAutomatic,
        newSchedule: HygieneUvcLightSchedule,
        previousSchedule: HygieneUvcLightSchedule
    ) {
        // The edited schedule goes in first. Every entry equal to the previous or the new schedule
        // is then skipped, so an unchanged edit or a duplicate leaves exactly one copy before
        // sorting.
        val newSchedules = arrayListOf<HygieneUvcLightSchedule>()
        newSchedules.add(newSchedule)
        for (schedule in currentHygieneUvcLightValue.schedules) {
            if (!(schedule.equals(previousSchedule)) && !(schedule.equals(newSchedule))) {
                newSchedules.add(schedule)
            }

        }
        val sortedSchedules: ArrayList<HygieneUvcLightSchedule> =
            ArrayList(HygieneUvcLightAutomatic.sortedSchedules(newSchedules))

        val toilet = connectionManager.connectedToilet
        val uvcLightValidator = UvcLightValidator()
        val isValidResult = uvcLightValidator.isValid(sortedSchedules)
        // The write needs both a connected toilet and a VALID result. Only a minimum distance
        // failure shows a warning. Any other invalid result, or a missing toilet, discards the
        // edit with no feedback, and the UI keeps the old list.
        if (toilet != null && isValidResult == HygieneUvcLightSettingsValidatorResult.VALID) {
            currentHygieneUvcLightValue.schedules = sortedSchedules
            writeHygieneUvcLightAutomatic(currentHygieneUvcLightValue)
        } else if (isValidResult == HygieneUvcLightSettingsValidatorResult.MUST_KEEP_MIN_SCHEDULE_DISTANCE) {
            shouldShowWarningMinimumUvcLightScheduleDistance.postValue(LiveDataEvent(true))
        }
    }

    /**
     * validates the energy saving (power sage) schedule, replaces it in the list, if everything is valid write the value to the toilet
     * or may publish a ui error
     * @param previousSchedule the schedule before the change
     * @param newSchedule the schedule after the change
     * @param itemPosition the position of the schedule
     */
    private fun writeValidEnergySavingValue(
        previousSchedule: EnergySavingSchedule,
        newSchedule: EnergySavingSchedule,
        itemPosition: Int
    ) {
        val energySavingValue = getCurrentEnergySavingValue()
        val newSchedules = ArrayList<EnergySavingSchedule>()
        for (indexedValue in energySavingValue.schedules.withIndex()) {
            val index = indexedValue.index
            val schedule = indexedValue.value
            // A schedule is replaced only if both the position and the previous value match. If
            // the list changed after the UI event was raised, the edit is dropped and the other
            // schedules are written unchanged.
            if (itemPosition == index && schedule == previousSchedule) {
                newSchedules.add(newSchedule)
            } else {
                newSchedules.add(schedule)
            }
        }
        energySavingValue.schedules = newSchedules

        val toilet = connectionManager.connectedToilet
        toilet?.let {
            val settingsValidator = SettingsValidatorFactory.createSettingsValidatorForToilet(
                toilet
            )
            val isValidResult = settingsValidator.isValid(energySavingValue)
            // An invalid value is not written. The result is published once through LiveDataEvent
            // so that the UI can show it a single time.
            if (isValidResult == SettingsValidatorResult.Valid) {
                writeEnergySaving(energySavingValue)
            } else {
                showEnergySavingValidationResult.postValue(LiveDataEvent(isValidResult))
            }
        }

    }

    /**
     * if the toilet is connected writes the new energy saving (power save) values to the toilet otherwise not
     * @param energySavingValue the value to change
     */
    private fun writeValidEnergySavingValue(energySavingValue: EnergySaving) {
        // This overload only requires a connected toilet. The settings validator runs in
        // checkNewEnergyModePossible and in the three-argument overload, not here.
        connectionManager.connectedToilet?.let {
            writeEnergySaving(energySavingValue)
        }
    }

    /**
     * write the uvc light automatic value  to the toilet and sync the ui state to the callback value
     * @param desiredValue the desired new value
     */
    private fun writeHygieneUvcLightAutomatic(desiredValue: HygieneUvcLightAutomatic) {
        connectionManager.connectedToilet?.hygieneComfortUvcLightService?.let { hygieneUvcLightService ->
            hygieneUvcLightService.writeHygieneComfortProgrammedUvcLight(desiredValue,
                object : WriteCallback<HygieneUvcLightAutomatic> {
                    override fun success(value: HygieneUvcLightAutomatic) {
                        // The device response decides the list shown. A schedules list that is not
                        // an ArrayList is shown as empty.
                        timePickerItems.postValue(
                            value.schedules as? ArrayList<HygieneUvcLightSchedule>
                                ?: arrayListOf()
                        )
                        // The switch takes the requested state because the schedule response is
                        // used only for the list.
                        hygieneUvcLightAutomaticSwitch.postValue(desiredValue.state.toBoolean())

                        // The automatic state is written only after the schedule write succeeds,
                        // so a failed schedule write leaves the device state untouched. The switch
                        // follows desiredValue rather than the device response. Failures of this
                        // second write are not reported back to the UI.
                        hygieneUvcLightService.writeHygieneComfortUvcLightAutomatic(desiredValue.state,
                            object : WriteCallback<OnOffState> {
                                override fun success(value: OnOffState) {

                                }

                                override fun fail() {
                                }

                            })
                    }

                    override fun fail() {
                    }

                })
        }
    }

    /**
     * write the energy saving (power save) value to the toilet
     * @param energySavingValue the new value
     */
    private fun writeEnergySaving(energySavingValue: EnergySaving) {
        connectionManager.connectedToilet?.let {
            val seatComfortService = it.seatComfortService
            seatComfortService?.writeEnergySaving(
                energySavingValue,
                object : WriteCallback<EnergySaving> {
                    override fun success(value: EnergySaving) {
                        // The UI list and the switch follow the value returned by the toilet, not
                        // the value that was sent.
                        dayAndTimePickerItems.postValue(
                            value.schedules as? ArrayList<EnergySavingSchedule> ?: emptyList()
                        )
                        powerSaveSwitch.postValue(value.state.toBoolean())
                    }

                    override fun fail() {
                    }

                }
            )
        }
    }

    /**
     * set default values for the uvc light timer
     */
    fun setDefaultValueForHygieneUvcLightTimer() {
        val hygieneComfortUvcLightService = connectionManager.connectedToilet?.hygieneComfortUvcLightService
        hygieneComfortUvcLightService?.let {
            it.readHygieneComfortProgrammedUvcLight(object :
                ReadCallback<HygieneUvcLightAutomatic> {
                override fun success(value: HygieneUvcLightAutomatic) {
                    timePickerItems.postValue(value.schedules as? ArrayList<HygieneUvcLightSchedule>
                        ?: arrayListOf<HygieneUvcLightSchedule>())
                }

                override fun fail() {
                }

            })
        }
        // A second read, independent of the schedule read above, that refreshes the daily cleaning
        // cycle limit.
        hygieneComfortUvcLightService?.let { service ->
            service.readHygieneComfortUvcLightDailyCleaningCycles(object :
                ReadCallback<UvcCleaningCycles> {
                override fun success(value: UvcCleaningCycles) {
                    // A plain field rather than LiveData, so nothing observes it. It only feeds
                    // the schedule limit in addNewHygieneUvcLightSchedule.
                    cleaningCycles = value
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * set default values for seat (energy saving)
     */
    fun setDefaultValueForSeatTimer() {
        // Unlike setDefaultValueForPowerSaveSwitch, this only refreshes the schedules and leaves
        // the switch as it is.
        connectionManager.connectedToilet?.seatComfortService?.let { service ->
            service.readEnergySaving(object : ReadCallback<EnergySaving> {
                override fun success(value: EnergySaving) {
                    dayAndTimePickerItems.postValue(value.schedules as? ArrayList<EnergySavingSchedule>
                        ?: emptyList())
                }

                override fun fail() {
                }

            })
        }
    }


    /**
     * handle comfort wash (rear) when the ui changes, writes new value to the toilet (or not if there is no toilet), update ui state
     * @param checked the new state
     */
    fun handleComfortWashSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.rearWashService?.let {
            it.writeComfortWashState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        comfortWashSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForComfortWashSwitch()
                    }

                })
        }
    }

    /**
     * set default value for comfort wash (read value from toilet, if available, sync ui value)
     */
    fun setDefaultValueForComfortWashSwitch() {
        connectionManager.connectedToilet?.rearWashService?.let {
            it.readComfortWashState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    comfortWashSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * handle rear comfort wash ui value change (update service value)
     * @param checked the new ui value of the switch
     */
    fun handleRearComfortWashSwitchValueChanged(checked: Boolean) {
        // This writes through rearWashService, the same service used for comfort wash, but updates
        // rearComfortWashSwitch.
        connectionManager.connectedToilet?.rearWashService?.let {
            it.writeComfortWashState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        rearComfortWashSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForRearComfortWashSwitch()
                    }

                })
        }
    }

    /**
     * handle lady comfort wash ui value change (update service value)
     * @param checked the new ui value of the switch
     */
    fun handleLadyComfortWashSwitchValueChanged(checked: Boolean) {
        connectionManager.connectedToilet?.ladyWashService?.let {
            it.writeComfortWashState(convertBooleanToOnOFFState(checked),
                object : WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        ladyComfortWashSwitch.postValue(value == OnOffState.ON)
                    }

                    override fun fail() {
                        setDefaultValueForLadyComfortWashSwitch()
                    }

                })
        }
    }

    /**
     * update ui for lady comfort wash switch,by reading the value form the toilet
     */
    fun setDefaultValueForLadyComfortWashSwitch() {
        connectionManager.connectedToilet?.ladyWashService?.let {
            it.readComfortWashState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    ladyComfortWashSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }
            })
        }
    }

    /**
     * sync the ui state of the comfort swash rear service with the value of the toilet
     */
    fun setDefaultValueForRearComfortWashSwitch() {
        connectionManager.connectedToilet?.rearWashService?.let {
            it.readComfortWashState(object : ReadCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    rearComfortWashSwitch.postValue(value == OnOffState.ON)
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * set the slider ui value to the dryer speed , read from the service
     */
    fun setupDryerSpeedSlider() {
        connectionManager.connectedToilet?.dryerService?.let {
            it.readDryerSpeed(object : ReadCallback<DryerSpeed> {
                override fun success(value: DryerSpeed) {
                    dryerSpeedOption.postValue(createNewDryerSpeedSliderItem(value))
                }

                override fun fail() {
                }

            })
        }
    }

    /**
     * create a slider item for dryer speed settings ui
     * @param speedValue the new speed value
     */
    private fun createNewDryerSpeedSliderItem(speedValue: DryerSpeed): SliderItem {
        val newDryerSpeedSliderItem = SliderFactory.createDryerSpeedSliderItem(speedValue)
        // The image is cleared after creation, so the dryer slider shows no image whatever the
        // factory set.
        newDryerSpeedSliderItem.hasImage = false
        newDryerSpeedSliderItem.imageResId = null
        return newDryerSpeedSliderItem
    }

    /**
     * update ui with the written state of the toilet for dryer speed
     * @param customSliderItem the new slider value
     */
    fun handleDryerSpeedValueValueChanged(customSliderItem: SliderItem) {
        val dryerService = connectionManager.connectedToilet?.dryerService
        // The slider value is converted to the service scale. An unknown speed, or no dryer
        // service, skips the write.
        val dryerSpeed = DryerSpeed.getByValue(
            ServiceSliderValueConverter.convertSliderValueToServiceValue(
                customSliderItem.value
            )
        )
        if (dryerSpeed != null && dryerService != null) {
            dryerService.writeDryerSpeed(dryerSpeed,
                object : WriteCallback<DryerSpeed> {
                    override fun success(value: DryerSpeed) {
                        onDryerSpeedChanged(value)
                    }

                    override fun fail() {
                        Log.d(javaClass.simpleName, "write failed set ui back to old value")
                        // On failure the slider is re-read from the toilet and replaced with a new
                        // item.
                        setupDryerSpeedSlider()
                    }

                })

        }
    }
}
