/*
 * Shows the progress of a running descaling and ends the page when it stops or finishes. It
 * observes two LiveData values from the shared view model: the process state and a time item.
 * STOPPED resets the indicator, records an unsuccessful finish and jumps to the last page. Time
 * updates refresh the indicator, and once the time is up and the item is inactive, success is
 * recorded and the guide moves to the next page. The cancel button calls stopDescaling only from
 * the confirm callback of an alert.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareDescalingPageInProgressBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel

class DescalingPageInProgressFragment(
    val viewModel: DescalingGuideViewModel
) : GareGuidePageFragment() {

    private var binding: FragmentCareDescalingPageInProgressBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareDescalingPageInProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->

            viewModel.descalingProcessState.observe(viewLifecycleOwner) { processState ->
                if (processState == ProcessState.STOPPED) {
                    // Zeroes the indicator so it shows 0 of 0 minutes before leaving.
                    binding.progressIndicator.update(0, 0, resources.getString(R.string.care_descaling_min))
                    // The result flag is written before navigation starts.
                    viewModel.setDescalingSuccessfullyFinished(false)
                    navigateToLastFragment()
                }
            }

            binding.cancelButton.setOnClickListener {
                showAlert(
                    getString(R.string.care_descaling_canel_dialog)
                ) {
                    viewModel.stopDescaling()
                }
            }

            viewModel.descalingState.observe(viewLifecycleOwner) { descalingTimeItem ->
                descalingTimeItem?.let { item ->
                    val remaining = item.remainingTimeInMinutes
                    val total = item.totalTimeInMinutes

                    // For example, remaining 12 and total 30 make the indicator show 12 of 30 with
                    // the minute label.
                    binding.progressIndicator.update(remaining, total, resources.getString(R.string.care_descaling_min))

                    // Both conditions must hold. Zero seconds while still active, or inactive with
                    // time left, does not finish the page.
                    if (item.remainingTimeInSeconds <= 0 && !item.isActive) {
                        handleDescalingFinished()
                    }
                }
            }
        }
    }


    private fun handleDescalingFinished() {
        // Success is recorded before moving on, so the next page sees it already set.
        viewModel.setDescalingSuccessfullyFinished(true)
        showNextPage()
    }
}
