/*
 * Result page. It shows completion or cancellation according to isCleaningSuccessfullyFinished.
 * The close button requests a stop and navigates up only after STOPPED is observed, so the page
 * stays open until the device confirms the stop.
 */
package com.solsalin.sensowash.ui.settings.care.selfcleaning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareSelfCleaningPage3Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel.SelfCleanGuideViewModel

class SelfCleaningPage3Fragment(val viewModel: SelfCleanGuideViewModel) : GareGuidePageFragment() {

    private var binding: FragmentCareSelfCleaningPage3Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareSelfCleaningPage3Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.closeButton?.setOnClickListener {
            // Removing earlier observers keeps a single STOPPED handler, so repeated taps cannot
            // trigger navigateUp more than once.
            viewModel.automaticCleaningProcessState.removeObservers(viewLifecycleOwner)
            viewModel.automaticCleaningProcessState.observe(viewLifecycleOwner, Observer { processState ->
                if (processState == ProcessState.STOPPED) {
                    // LiveData replays a STOPPED it already holds, for example after a cancel on
                    // page 2, so navigation can happen as soon as the observer is registered.
                    findNavController().navigateUp()
                }
            })
            viewModel.stopAutomaticCleaning()
        }

        // The failed look is set up here, before onResume plays the failure animation on it.
        if (!viewModel.isCleaningSuccessfullyFinished) {
            binding?.progressIndicator?.setupAsFailed()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to this page, so the hint text and the animation are
        // refreshed each time.
        binding?.let {
            if (viewModel.isCleaningSuccessfullyFinished) {
                it.hint.text = resources.getString(R.string.care_selfcleaning_is_complete)
                it.progressIndicator.playProgressSuccessAnimation()
            } else {
                it.hint.text = resources.getString(R.string.care_selfcleaning_cancelled)
                it.progressIndicator.playProgressFailedAnimation()
            }
        }
    }
}
