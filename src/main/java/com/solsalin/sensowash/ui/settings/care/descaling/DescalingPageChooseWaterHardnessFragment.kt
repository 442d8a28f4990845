/*
 * Shows a descaling page where the user sets water hardness on a slider and sees how many days
 * remain until the next descaling. Once the view exists, it asks the shared view model to fetch
 * both values and then observes them. Days go into a label, and hardness items configure the
 * slider. Slider moves are written back into the current item and handed to
 * handleTemperatureValue. The start button moves the guide to the next page.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareDescalingPageChooseWaterHardnessBinding
import com.solsalin.sensowash.ui.common.ui.slider.Slider
import com.solsalin.sensowash.ui.common.ui.slider.SliderListener
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel

class DescalingPageChooseWaterHardnessFragment(
    val viewModel: DescalingGuideViewModel
) : GareGuidePageFragment() {

    /**
     * Set in onCreateView. Every later use goes through a safe call, so the setup is skipped if
     * inflation has not happened.
     */
    private var binding: FragmentCareDescalingPageChooseWaterHardnessBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareDescalingPageChooseWaterHardnessBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->

            binding.startButton.setOnClickListener {
                showNextPage()
            }

            // The fetches are started before the observers attach; LiveData hands an observer its
            // latest value when it becomes active, so results that arrive first are still shown.
            viewModel.fetchWaterHardness()
            viewModel.fetchDaysRemaining()

            viewModel.daysRemaining.observe(viewLifecycleOwner) { days: Int? ->
                if (days == 0) {
                    // The colour is only ever set to red, never set back, so after a zero the
                    // label stays red for the life of this view.
                    binding.timeLeftInDaysUntilNextDescaling.setTextColor(resources.getColor(R.color.red, null))
                }
                // For example, days = 5 yields the remaining-days text, a space, 5, a space, then
                // the days text.
                binding.timeLeftInDaysUntilNextDescaling.text = resources.getString(R.string.care_descaling_days_remaining) + " " + days + " " + resources.getString(R.string.days)
            }
            setupWaterHarnessSlider(binding.waterTypeSlider)
        }
    }


    private fun setupWaterHarnessSlider(textView: Slider) {
        textView.setListener(object: SliderListener {
            override fun onSliderValueChanged(value: Int) {
                // Changes the held item in place rather than posting a new value, so observers are
                // not notified. If waterHardness holds no value, both lines do nothing.
                viewModel.waterHardness.value?.value = value
                viewModel.waterHardness.value?.let { viewModel.handleTemperatureValue(it) }
            }
        })

        // Each non-null item re-runs setup on the slider; null emissions are ignored.
        viewModel.waterHardness.observe(viewLifecycleOwner) { sliderItem ->
            sliderItem?.let { textView.setup(it) }
        }
    }
}
