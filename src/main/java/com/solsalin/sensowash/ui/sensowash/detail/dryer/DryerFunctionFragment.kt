/*
 * Runs the dryer details screen on a shared function-details layout, hiding the third slider and
 * the wash switch it does not use. The first slider is bound to dryer temperature and the second
 * to dryer speed. When the user moves a slider, the listener changes the value on the current
 * SliderItem and passes the item to the view model to be written. Values the view model publishes
 * come back through observers and reconfigure the matching slider.
 */
package com.solsalin.sensowash.ui.sensowash.detail.dryer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.databinding.FragmentSensoWashFunctionsDetailsBinding
import com.solsalin.sensowash.ui.common.ui.slider.SliderListener
import com.solsalin.sensowash.ui.sensowash.detail.dryer.viewmodel.DryerFunctionViewModel
import com.solsalin.sensowash.ui.sensowash.detail.dryer.viewmodel.DryerFunctionViewModelFactory
import com.solsalin.sensowash.variants.SensoWashFunction

class DryerFunctionFragment: Fragment() {

    /**
     * Set in onCreateView, and every use goes through binding?.let, so that code does nothing
     * while it is null.
     */
    private var binding: FragmentSensoWashFunctionsDetailsBinding? = null

    /**
     * Held in the fragment's view model store, so it is cleared when the fragment is removed and a
     * new one is built when the kept fragment is shown again; requireContext() throws if the
     * fragment is not attached.
     */
    private val viewModel: DryerFunctionViewModel
        get() = ViewModelProvider(this, DryerFunctionViewModelFactory(ConnectionManagerFactory.getInstance(requireContext()))).get(DryerFunctionViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSensoWashFunctionsDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(javaClass.simpleName, "Current details screen is Dryer")

        binding?.let {
            it.fragmentTitle.text = getString(R.string.dryer)

            //hide uneeded slider indicator
            it.sliderIndicatorThird.visibility = View.GONE
            //hide uneeded switch container
            it.washSwitchContainer.visibility = View.GONE

            setupTemperatureOptionSlider()
            setupSpeedOptionSlider()
            // Starts reading both values from the toilet. The speed read runs even when the speed
            // slider was hidden; its result then has no observer.
            viewModel.createSliderValueItems()
        }
    }

    private fun setupTemperatureOptionSlider() {
        binding?.let {
            it.sliderIndicatorFirst.setListener(object : SliderListener {
                override fun onSliderValueChanged(value: Int) {
                    // The value is changed in place without setting the LiveData, so observers are
                    // not triggered by the user's own move. If nothing has loaded yet, the move is
                    // ignored.
                    viewModel.temperatureOption.value?.value = value
                    viewModel.temperatureOption.value?.let { item -> viewModel.handleTemperatureValue(item) }
                }
            })

            // Tied to viewLifecycleOwner, so the observer goes away with the view. setup reapplies
            // the whole item, including a value restored after a failed write.
            viewModel.temperatureOption.observe(viewLifecycleOwner, Observer { option ->
                option?.let { temperatureOption ->
                    it.sliderIndicatorFirst.setup(temperatureOption)
                }
            })
        }
    }

    private fun setupSpeedOptionSlider() {
        binding?.let {
            // With `!= true`, a missing toilet, a missing variant manager or an unsupported
            // function are all treated alike. Each hides the slider and returns before any
            // listener or observer is attached.
            if(ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager?.isFunctionSupported(SensoWashFunction.DryerSpeed) != true) {
                it.sliderIndicatorSecond.visibility = View.GONE
                return
            }

            it.sliderIndicatorSecond.setListener(object : SliderListener {
                override fun onSliderValueChanged(value: Int) {
                    // This works the same way as the temperature listener: the in-place change is
                    // followed by the write, and nothing happens while no speed item exists.
                    viewModel.speedOption.value?.value = value
                    viewModel.speedOption.value?.let { item -> viewModel.handleSpeedValue(item) }
                }
            })

            viewModel.speedOption.observe(viewLifecycleOwner, Observer { option ->
                option?.let { speedOption ->
                    it.sliderIndicatorSecond.setup(speedOption)
                }
            })
        }
    }
}
