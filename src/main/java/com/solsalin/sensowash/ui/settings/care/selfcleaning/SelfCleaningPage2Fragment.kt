/*
 * Countdown page. The progress indicator tracks remainingTime against the total cleaning time.
 * Reaching zero marks success and advances. Cancel stops cleaning and advances only once STOPPED
 * is observed, with the success flag set to false. Page 3 reads that flag to choose its message.
 */
package com.solsalin.sensowash.ui.settings.care.selfcleaning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.solsalin.sensowash.databinding.FragmentCareSelfCleaningPage2Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel.SelfCleanGuideViewModel

class SelfCleaningPage2Fragment(val viewModel: SelfCleanGuideViewModel
) : GareGuidePageFragment() {

    private var binding: FragmentCareSelfCleaningPage2Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareSelfCleaningPage2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancelButton?.setOnClickListener {
            // Same removal as on page 1, so only one STOPPED observer exists per tap.
            viewModel.automaticCleaningProcessState.removeObservers(viewLifecycleOwner)
            viewModel.automaticCleaningProcessState.observe(viewLifecycleOwner, Observer { processState ->
                if (processState == ProcessState.STOPPED) {
                    // The flag is set before advancing, so the result page shows the cancelled
                    // state.
                    viewModel.isCleaningSuccessfullyFinished = false
                    showNextPage()
                }
            })
            viewModel.stopAutomaticCleaning()
        }

        viewModel.remainingTime.observe(viewLifecycleOwner, Observer { remainingTime ->
            binding?.let { binding ->
                binding.progressIndicator.update(remainingTime, viewModel.cleaningTimeInSeconds)
                // Only an exact 0 counts as finished; any other value just updates the indicator.
                if (remainingTime == 0) {
                    handleCleaningFinished()
                }
            }
        })
    }

    /**
     * The success flag must be written before showNextPage, because page 3 reads it when its view
     * is created and when it resumes.
     */
    private fun handleCleaningFinished() {
        viewModel.isCleaningSuccessfullyFinished = true
        showNextPage()
    }
}
