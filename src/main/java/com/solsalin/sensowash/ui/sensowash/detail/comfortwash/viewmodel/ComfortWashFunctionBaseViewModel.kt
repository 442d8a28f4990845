/*
 * Holds comfort wash state for the details screen and mediates between the UI and
 * WashComfortService. Reads fill the three slider LiveData fields and the switch, and writes go
 * through the handle methods. On a successful write, the same on...Changed handlers that process
 * device notifications update the LiveData; on failure, the value is re-read from the device so
 * the UI reverts. The view model registers itself for notifications in init and unregisters in
 * onCleared. Every update uses postValue, so callbacks may arrive off the main thread. With a null
 * service, every read, write and registration does nothing.
 */
package com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.WashComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.ui.common.ui.slider.SliderFactory
import com.solsalin.sensowash.ui.common.ui.slider.SliderItem
import com.solsalin.sensowash.ui.common.utils.ServiceSliderValueConverter

open class ComfortWashFunctionBaseViewModel(
    private val connectionManager: ConnectionManager,
    private val washService: WashComfortService?
) : ViewModel(), WashComfortServiceNotificationCallback {

    /**
     * Read by the fragment in onViewCreated; nothing in this class assigns it.
     */
    var title: String? = null

    var temperatureOption: MutableLiveData<SliderItem> = MutableLiveData()
    var waterFlowOption: MutableLiveData<SliderItem> = MutableLiveData()
    var nozzlePosition: MutableLiveData<SliderItem> = MutableLiveData()
    /**
     * Starts as true, so the switch shows on until the device read returns.
     */
    var comfortSwitch: MutableLiveData<Boolean> = MutableLiveData(true)

    init {
        washService?.registerNotificationCallback(this)
    }

    override fun onCleared() {
        super.onCleared()
        washService?.unregisterNotificationCallback(this)
    }

    fun createSliderValueItems() {
        setupTemperatureSlider()
        setupWaterFlow()
        setupNozzle()
    }

    fun setDefaultValueComfortSwitch() {
        washService?.readComfortWashState(object : ReadCallback<OnOffState> {
            override fun success(onOffState: OnOffState) {
                comfortSwitch.postValue(onOffState == OnOffState.ON)
            }

            // A failed read is ignored and the switch keeps its last value.
            override fun fail() {
            }
        })
    }

    fun handleTemperatureValue(sliderItem: SliderItem) {
        // Temperature uses the raw slider value, unlike flow and nozzle, which are converted
        // first. If getByValue finds no match, nothing is written and the slider stays where the
        // user left it.
        WaterTemperature.getByValue(sliderItem.value)?.let {
            washService?.writeWaterTemperature(it, object : WriteCallback<WaterTemperature> {
                override fun success(valueToSet: WaterTemperature) {
                    onWaterTemperatureChanged(valueToSet)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    // Re-reading posts a fresh SliderItem with the device's value, which resets
                    // the slider the user moved.
                    setupTemperatureSlider()
                }
            })
        }
    }

    fun handleWaterFlowOptionValue(sliderItem: SliderItem) {
        // The slider value is mapped to the service's scale by ServiceSliderValueConverter before
        // the enum lookup; onWaterFlowChanged applies the reverse conversion.
        WaterFlow.getByValue(
            ServiceSliderValueConverter.convertSliderValueToServiceValue(sliderItem.value)
        )?.let {
            washService?.writeWaterFlow(it, object : WriteCallback<WaterFlow> {
                override fun success(valueToSet: WaterFlow) {
                    onWaterFlowChanged(valueToSet)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    setupWaterFlow()
                }
            })
        }
    }

    fun handleNozzlePositionValue(sliderItem: SliderItem) {
        NozzlePosition.getByValue(
            ServiceSliderValueConverter.convertSliderValueToServiceValue(sliderItem.value)
        )?.let {
            washService?.writeNozzlePosition(it, object : WriteCallback<NozzlePosition> {
                override fun success(valueToSet: NozzlePosition) {
                    onNozzlePositionChanged(valueToSet)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    setupNozzle()
                }
            })
        }
    }

    /**
     * If washService is null, nothing is written and the switch stays in the position the user
     * set.
     */
    fun handleComfortValue(isChecked: Boolean) {
        washService?.writeComfortWashState(
            ServiceSliderValueConverter.convertBooleanToOnOFFState(isChecked),
            object : WriteCallback<OnOffState> {
                override fun success(onOffState: OnOffState) {
                    // Posts the state the device confirmed rather than the requested isChecked.
                    comfortSwitch.postValue(onOffState == OnOffState.ON)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    // Re-reads the device state so the switch returns to its real position.
                    setDefaultValueComfortSwitch()
                }
            })
    }

    private fun setupNozzle() {
        washService?.readNozzlePosition(object : ReadCallback<NozzlePosition> {
            override fun success(nozzlePositionValue: NozzlePosition) {
                val sliderItem = SliderFactory.createNozzleSliderItem(nozzlePositionValue)
                nozzlePosition.postValue(sliderItem)
            }

            // On failure nozzlePosition stays empty, so the fragment's observer never sets up the
            // slider and user moves are dropped.
            override fun fail() {
            }
        })
    }

    private fun setupWaterFlow() {
        washService?.readWaterFlow(object : ReadCallback<WaterFlow> {
            override fun success(waterFlowValue: WaterFlow) {
                val sliderItem = SliderFactory.createWaterFlowSliderItem(waterFlowValue)
                waterFlowOption.postValue(sliderItem)
            }

            override fun fail() {
            }
        })
    }

    private fun setupTemperatureSlider() {
        washService?.readWaterTemperature(object : ReadCallback<WaterTemperature> {
            override fun success(waterTemperatureValue: WaterTemperature) {
                val sliderItem =
                    SliderFactory.createWaterTemperatureSliderItem(waterTemperatureValue)
                temperatureOption.postValue(sliderItem)
            }

            override fun fail() {
            }
        })
    }

    override fun onWashStateChanged(washState: OnOffState) {
        // Not handled by this view model
    }

    override fun onWaterFlowChanged(waterFlow: WaterFlow) {
        // Reuses the existing SliderItem and changes only its value, converting from service scale
        // back to slider scale; if no item exists yet, a new one is built. Posting the same
        // instance still notifies observers.
        val waterFlowSliderItem = waterFlowOption.value?.also {
            it.value = ServiceSliderValueConverter.convertServiceValueToSliderValue(waterFlow.value)
        } ?: SliderFactory.createWaterFlowSliderItem(
            waterFlow
        )
        waterFlowOption.postValue(waterFlowSliderItem)
    }

    override fun onNozzlePositionChanged(nozzlePosition: NozzlePosition) {
        val nozzleSliderItem = this.nozzlePosition.value?.also {
            it.value =
                ServiceSliderValueConverter.convertServiceValueToSliderValue(nozzlePosition.value)
        } ?: SliderFactory.createNozzleSliderItem(
            nozzlePosition
        )
        this.nozzlePosition.postValue(nozzleSliderItem)
    }

    /**
     * Called by device notifications as well as after the read and write callbacks, so the switch
     * follows state changed elsewhere.
     */
    override fun onComfortWashStateChanged(comfortWashState: OnOffState) {
        comfortSwitch.postValue(comfortWashState == OnOffState.ON)
    }

    override fun onWaterTemperatureChanged(waterTemperature: WaterTemperature) {
        val waterTemperatureSliderItem =
            temperatureOption.value?.also {
                // Stored without conversion, matching the unconverted lookup in
                // handleTemperatureValue.
                it.value = waterTemperature.value
            } ?: SliderFactory.createWaterTemperatureSliderItem(
                waterTemperature
            )
        temperatureOption.postValue(waterTemperatureSliderItem)
    }
}
