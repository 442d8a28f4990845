/*
 * Final guide page, which shows the cleaning countdown and lets the user stop early. It observes
 * the view model's remaining time to redraw the progress timer and leaves the guide by navigating
 * up when the time reaches zero. Pressing stop replaces this view's process-state observers with
 * one that waits for STOPPED, then asks the view model to stop. Both paths end in
 * handleCleaningFinished.
 */
package com.solsalin.sensowash.ui.settings.care.manualcleaning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.solsalin.sensowash.databinding.FragmentCareManualCleaningPage2Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel.ManualCleanGuideViewModel

/**
 * This fragment shows the second page of the manual cleaning guide with the progress timer.
 */
class ManualCleaningPage2Fragment(
    val viewModel: ManualCleanGuideViewModel,
) : GareGuidePageFragment() {

    private var binding: FragmentCareManualCleaningPage2Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCareManualCleaningPage2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.stopButton.setOnClickListener {
                val manualCleaningProcessState = viewModel.getManualCleaningProcessState()
                // Drops every process-state observer registered with this view's lifecycle, such
                // as one from an earlier stop press, before adding the new one.
                manualCleaningProcessState.removeObservers(viewLifecycleOwner)
                manualCleaningProcessState
                    .observe(viewLifecycleOwner) {
                        if (it == ProcessState.STOPPED) {
                            handleCleaningFinished()
                        }
                    }
                // Stopping is only requested here; the page closes once the observer above sees
                // STOPPED.
                viewModel.stopManualCleaning()
            }

            // timer updating
            val remainingTime = viewModel.getRemainingTime()
            remainingTime
                .observe(viewLifecycleOwner) {
                    // Each change passes the remaining time together with the total cleaning time
                    // from the view model, for example 30 with a total of 120, so the timer can
                    // draw against the total.
                    binding.progressTimer.update(it, viewModel.getCleaningTimeInSeconds())
                    // Zero means the countdown has run out, so the guide closes without a stop
                    // press.
                    if (it == 0) {
                        handleCleaningFinished()
                    }
                }
        }
    }

    /**
     * Navigates up from the guide's destination. It can be reached from the stop path or from the
     * countdown reaching zero.
     */
    private fun handleCleaningFinished() {
        val navController = findNavController()
        navController.navigateUp()
    }
}
