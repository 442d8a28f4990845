/*
 * In-progress page of the UVC light guide, showing remaining time and offering a stop button. It
 * fills the progress indicator from the view model's UVC light state. Before leaving, it records
 * whether the run succeeded in isHygieneUvcLightSuccessfullyFinished. A STOPPED process state
 * records failure and calls navigateToLastFragment, while a processFinished event records success
 * and calls showNextPage.
 */
package com.solsalin.sensowash.ui.settings.care.hygieneuvclight

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.extensions.showAlertWithTitleAndOkAction
import com.solsalin.sensowash.databinding.FragmentCareDescalingPageInProgressBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel.HygieneUvcLightGuideViewModel

class HygieneUvcLightPage2Fragment(val viewModel: HygieneUvcLightGuideViewModel) : GareGuidePageFragment() {

    private var binding: FragmentCareDescalingPageInProgressBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCareDescalingPageInProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->

            binding.hintText.text = resources.getString(R.string.care_hygiene_comfort_uvc_light_click_stop)
            binding.stepTitle.text = resources.getString(R.string.care_hygiene_comfort_uvc_light_in_progress)
            // Initial display before any state arrives; the first hygieneUvcLightState value
            // overwrites it.
            binding.progressIndicator.update(20, 20, resources.getString(R.string.care_descaling_min))

            // A stop from any source, including the cancel button or the schedule-distance
            // warning, lands here. The indicator is zeroed, and the outcome is marked unsuccessful
            // before navigation is requested.
            viewModel.hygieneUvcLightProcessState.observe(viewLifecycleOwner) { state ->
                if (state == ProcessState.STOPPED) {
                    binding.progressIndicator.update(0, 0, resources.getString(R.string.care_descaling_min))
                    viewModel.isHygieneUvcLightSuccessfullyFinished = false
                    Log.e(javaClass.simpleName, "navigateToLastFragment()")
                    navigateToLastFragment()
                }
            }
            // Stopping only goes through the view model; leaving the page happens later, when the
            // STOPPED state comes back to the observer above.
            binding.cancelButton.setOnClickListener {
                viewModel.stopUcvLight()
            }
            // Each non-null state feeds the indicator directly; for example remainingTimeInMinutes
            // 12 and totalTimeInMinutes 20 give update(12, 20, minutes label).
            viewModel.hygieneUvcLightState.observe(viewLifecycleOwner) { state ->
                if (state != null) {
                    val minutesString = resources.getString(R.string.care_descaling_min)
                    binding.progressIndicator.update(
                        state.remainingTimeInMinutes,
                        state.totalTimeInMinutes,
                        minutesString
                    )
                }
            }
            // Acts only when getContentIfNotHandled returns content, so a handled finish event
            // does not advance the page a second time.
            viewModel.processFinished.observe(viewLifecycleOwner) { event ->
                if (event.getContentIfNotHandled() != null) {
                    processFinished()
                }
            }
            // Confirming this warning stops the light, which then reaches the STOPPED branch and
            // ends the guide on the last page.
            viewModel.shouldShowWarningMinimumUvcLightScheduleDistance.observe(viewLifecycleOwner) { event ->
                if (event.getContentIfNotHandled() != null) {
                    val message = resources.getString(R.string.settings_hygiene_comfort_warning_min_timer_distance)
                    val title = resources.getString(R.string.care_warning)
                    showAlertWithTitleAndOkAction(message, title) {
                        viewModel.stopUcvLight()
                    }
                }
            }
        }
    }

    /**
     * The success flag is written before showNextPage, so it is already set when the page change
     * is requested.
     */
    private fun processFinished() {
        Log.d(javaClass.simpleName, "ProcessFinished()")
        viewModel.isHygieneUvcLightSuccessfullyFinished = true
        showNextPage()
    }
}
