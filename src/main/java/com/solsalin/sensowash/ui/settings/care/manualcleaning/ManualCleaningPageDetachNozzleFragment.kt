/*
 * Page placed between the first and last pages for the cleaning types that need the nozzle
 * detached. It repeats the last page's countdown: remaining time redraws the progress timer, and
 * zero closes the guide by navigating up. Continue only advances the guide and does not touch the
 * cleaning process. Cancel first observes the process state for STOPPED and then asks the view
 * model to stop, so the guide closes only once stopping is reported.
 */
package com.solsalin.sensowash.ui.settings.care.manualcleaning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.solsalin.sensowash.databinding.FragmentCareManualCleaningPageDetachNozzleBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel.ManualCleanGuideViewModel

/**
 * This fragment shows the instruction page to detach nozzle before cleaning.
 */
class ManualCleaningPageDetachNozzleFragment(
    val viewModel: ManualCleanGuideViewModel,
) : GareGuidePageFragment() {

    /**
     * Assigned in onCreateView and nullable, so onViewCreated reaches the views through a let
     * guard.
     */
    private var binding: FragmentCareManualCleaningPageDetachNozzleBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCareManualCleaningPageDetachNozzleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.continueButton.setOnClickListener {
                // Leaves the cleaning process as it is; the countdown keeps running on the next
                // page.
                showNextPage()
            }

            binding.cancelButton.setOnClickListener {
                val manualCleaningProcessState = viewModel.getManualCleaningProcessState()
                manualCleaningProcessState
                    .observe(viewLifecycleOwner) {
                        // Only STOPPED closes the guide; other states keep the page open.
                        if (it == ProcessState.STOPPED) {
                            handleCleaningFinished()
                        }
                    }
                viewModel.stopManualCleaning()
            }

            // timer updating
            val remainingTime = viewModel.getRemainingTime()
            remainingTime
                .observe(viewLifecycleOwner) {
                    // Receives the remaining time and the view model's total cleaning time on
                    // every change.
                    binding.progressTimer.update(it, viewModel.getCleaningTimeInSeconds())
                    // Reaching zero while this page is shown leaves the guide directly, skipping
                    // the last page.
                    if (it == 0) {
                        handleCleaningFinished()
                    }
                }
        }
    }

    /**
     * Leaves the guide by navigating up from it, whether after a cancel or after the countdown
     * reaches zero.
     */
    private fun handleCleaningFinished() {
        val navController = findNavController()
        navController.navigateUp()
    }
}
