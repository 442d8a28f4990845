/*
 * Builds the comfort wash detail screen by inflating the shared details layout, setting the title
 * from the view model, and then wiring or hiding each of the three sliders and the comfort switch.
 * A control is wired only if the connected toilet's variant supports the matching function. User
 * input flows from slider listeners and the switch into the view model's handle methods, which
 * write to the device. Device values come back through the view model's LiveData and reach the
 * widgets through observers tied to the view lifecycle. Subclasses supply the concrete view model
 * and its title.
 */
package com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.databinding.FragmentSensoWashFunctionsDetailsBinding
import com.solsalin.sensowash.ui.common.ui.slider.SliderItem
import com.solsalin.sensowash.ui.common.ui.slider.SliderListener
import com.solsalin.sensowash.variants.SensoWashFunction

abstract class BaseComfortWashFunctionFragment : Fragment() {

    protected lateinit var binding: FragmentSensoWashFunctionsDetailsBinding
    abstract val viewModel: ComfortWashFunctionBaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is only assigned here, so touching it before onCreateView runs
        // throws.
        binding = FragmentSensoWashFunctionsDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(javaClass.simpleName, "Current details screen is Comfort wash")

        binding.fragmentTitle.setText(viewModel.title)
        // Sliders are wired before the switch, and inside setupSliderComponents each observer is
        // attached before createSliderValueItems asks the device for its values.
        setupSliderComponents()
        setupSwitch()
    }

    private fun isFunctionSupported(function: SensoWashFunction): Boolean {
        // Returns false when no toilet is connected or it has no variant manager, because a null
        // result is not equal to true; with no connection every control is hidden.
        return ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager?.isFunctionSupported(function) == true
    }

    private fun setupSwitch() {
        if (isFunctionSupported(SensoWashFunction.RearWashComfortWash) || isFunctionSupported(SensoWashFunction.ComfortWash)) {
            binding.switchImage.setImageResource(R.drawable.ic_comfortwash)
            binding.washSwitch.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed && button.isShown) {
                    viewModel.handleComfortValue(isChecked)
                }
            }

            viewModel.comfortSwitch.observe(viewLifecycleOwner) {
                binding.washSwitch.isChecked = it
            }

            // Starts an asynchronous read of the device state; the result is posted to
            // comfortSwitch and applied by the observer above.
            viewModel.setDefaultValueComfortSwitch()
        } else {
            binding.switchImage.visibility = View.GONE
            binding.washSwitch.visibility = View.GONE
        }
    }

    private fun setupSliderComponents() {
        setupTemperatureOptionSlider()
        setupWaterFlowOptionSlider()
        setupNozzlePositionOptionSlider()
        viewModel.createSliderValueItems()
    }

    private fun setupTemperatureOptionSlider() {
        if (isFunctionSupported(SensoWashFunction.RearWashWaterTemperature)) {
            binding.sliderIndicatorFirst.setListener(object : SliderListener {
                override fun onSliderValueChanged(value: Int) {
                    // Mutates the SliderItem held in the LiveData in place without notifying
                    // observers, then hands that same item to the view model to write. If the
                    // initial read has not delivered an item yet, the user's change is dropped.
                    viewModel.temperatureOption.value?.value = value
                    viewModel.temperatureOption.value?.let {
                        viewModel.handleTemperatureValue(it)
                    }
                }
            })

            // setup runs on every emission, including the fresh item posted when a failed write
            // re-reads the device, which moves the slider back.
            viewModel.temperatureOption.observe(viewLifecycleOwner) {
                it?.let { sliderItem ->
                    binding.sliderIndicatorFirst.setup(sliderItem)
                }
            }
        } else {
            // When unsupported, no listener or observer is attached, although
            // createSliderValueItems still reads all three values.
            binding.sliderIndicatorFirst.visibility = View.GONE
        }
    }

    private fun setupWaterFlowOptionSlider() {
        if (isFunctionSupported(SensoWashFunction.RearWashWaterFlow)) {
            binding.sliderIndicatorSecond.setListener(object : SliderListener {
                override fun onSliderValueChanged(value: Int) {
                    // Same in-place update as the temperature slider; the view model converts this
                    // slider value before writing it.
                    viewModel.waterFlowOption.value?.value = value
                    viewModel.waterFlowOption.value?.let {
                        viewModel.handleWaterFlowOptionValue(it)
                    }
                }
            })

            viewModel.waterFlowOption.observe(viewLifecycleOwner) {
                it?.let { sliderItem ->
                    binding.sliderIndicatorSecond.setup(sliderItem)
                }
            }
        } else {
            binding.sliderIndicatorSecond.visibility = View.GONE
        }
    }

    private fun setupNozzlePositionOptionSlider() {
        if (isFunctionSupported(SensoWashFunction.RearWashNozzlePosition)) {
            binding.sliderIndicatorThird.setListener(object : SliderListener {
                override fun onSliderValueChanged(value: Int) {
                    // Same pattern as the other sliders; a missing item means the change is not
                    // written.
                    viewModel.nozzlePosition.value?.value = value
                    viewModel.nozzlePosition.value?.let {
                        viewModel.handleNozzlePositionValue(it)
                    }
                }
            })

            viewModel.nozzlePosition.observe(viewLifecycleOwner) {
                it?.let { sliderItem ->
                    binding.sliderIndicatorThird.setup(sliderItem)
                }
            }
        } else {
            binding.sliderIndicatorThird.visibility = View.GONE
        }
    }
}
