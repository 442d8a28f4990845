/*
 * Connects the dryer sliders to the connected toilet's dryer service. Reads fill two LiveData
 * slider items, and slider changes are written back to the service. A successful write goes
 * through the same handler as a service notification, while a failed write re-reads the value to
 * restore the slider. The instance registers for service notifications when built and unregisters
 * in onCleared. Speed is converted between slider and service scales, while temperature values
 * pass through unchanged.
 */
package com.solsalin.sensowash.ui.sensowash.detail.dryer.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.DryerService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DryerServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.ui.common.ui.slider.SliderFactory
import com.solsalin.sensowash.ui.common.ui.slider.SliderItem
import com.solsalin.sensowash.ui.common.utils.ServiceSliderValueConverter

class DryerFunctionViewModel(private val connectionManager: ConnectionManager) : ViewModel(), DryerServiceNotificationCallback {

    /**
     * Captured once at construction. If no toilet is connected then, it stays null, and
     * registration and writes are skipped for this instance's lifetime.
     */
    val dryerService: DryerService? = connectionManager.connectedToilet?.dryerService

    var title: String? = null

    /**
     * Updated with postValue, which may be called from any thread. The notification handlers also
     * mutate the held item directly.
     */
    var temperatureOption: MutableLiveData<SliderItem> = MutableLiveData()
    var speedOption: MutableLiveData<SliderItem> = MutableLiveData()

    init {
        dryerService?.registerNotificationCallback(this)
    }

    override fun onCleared() {
        super.onCleared()
        dryerService?.unregisterNotificationCallback(this)
    }

    fun createSliderValueItems() {
        setupTemperatureSlider()
        setupSpeedSlider()
    }

    /**
     * The slider value is used as the temperature value without conversion. If getByValue finds no
     * match, nothing is written and the slider keeps the user's position.
     */
    fun handleTemperatureValue(sliderItem: SliderItem) {
        //map slider item value to dryer temperature
        DryerTemperature.getByValue(sliderItem.value)?.let { dryerTemp ->
            dryerService?.writeDryerTemperature(dryerTemp, object: WriteCallback<DryerTemperature> {
                // Reuses the notification handler, so a confirmed write and a pushed change update
                // the slider the same way.
                override fun success(value: DryerTemperature) {
                    onDryerTemperatureChanged(value)
                }

                // Restores the slider by reading the current value again. If that read also fails,
                // the slider keeps the rejected position.
                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    //write failed show old value again in slider
                    setupTemperatureSlider()
                }
            })
        }
    }

    /**
     * Unlike temperature, the slider position must first be converted to the service's speed scale
     * before it is looked up.
     */
    fun handleSpeedValue(sliderItem: SliderItem) {
        //convert slider item value to dryer requested slider service value
        DryerSpeed.getByValue(
            ServiceSliderValueConverter.convertSliderValueToServiceValue(sliderItem.value)
        )?.let { dryerSpeed ->
            dryerService?.writeDryerSpeed(dryerSpeed, object: WriteCallback<DryerSpeed> {
                override fun success(value: DryerSpeed) {
                    onDryerSpeedChanged(value)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    //write failed show old value again in slider
                    setupSpeedSlider()
                }
            })
        }
    }

    private fun setupTemperatureSlider() {
        // Looks up the service through connectionManager on each call instead of the field
        // captured at construction. The empty fail leaves the LiveData unchanged.
        connectionManager.connectedToilet?.dryerService?.readDryerTemperature(object: ReadCallback<DryerTemperature> {
            override fun success(value: DryerTemperature) {
                temperatureOption.postValue(SliderFactory.createDryerTemperatureSliderItem(value))
            }

            override fun fail() {

            }
        })
    }

    private fun setupSpeedSlider() {
        connectionManager.connectedToilet?.dryerService?.readDryerSpeed(object: ReadCallback<DryerSpeed> {
            override fun success(value: DryerSpeed) {
                speedOption.postValue(SliderFactory.createDryerSpeedSliderItem(value))
            }

            override fun fail() {

            }
        })
    }



    /* Service notification Handling */

    override fun onDryerStateChanged(dryerState: OnOffState) {
        //dryer state is not shown on this screen
    }

    override fun onDryerTemperatureChanged(dryerTemperature: DryerTemperature) {
        // Builds a new item only if none exists yet. Otherwise it mutates the existing item and
        // reposts the same object so observers run setup again.
        val item = if(temperatureOption.value == null) SliderFactory.createDryerTemperatureSliderItem(dryerTemperature)
        else temperatureOption.value.apply {
            this?.value = dryerTemperature.value
        }

        temperatureOption.postValue(
            item
        )
    }

    override fun onDryerSpeedChanged(dryerSpeed: DryerSpeed) {
        val item = if(speedOption.value == null) SliderFactory.createDryerSpeedSliderItem(dryerSpeed)
        else speedOption.value.apply {
            // The service speed is converted back to the slider scale, mirroring the conversion
            // done in handleSpeedValue.
            this?.value =  ServiceSliderValueConverter.convertServiceValueToSliderValue(dryerSpeed.value)
        }

        speedOption.postValue(item)
    }

}
