/*
 * First guide page. Pressing start subscribes to the view model's process state and then asks the
 * view model to begin manual cleaning. The guide moves to the next page only once that state
 * reports STARTED. The subscription is bound to this page's view lifecycle, so it ends when the
 * view is destroyed.
 */
package com.solsalin.sensowash.ui.settings.care.manualcleaning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solsalin.sensowash.databinding.FragmentCareManualCleaningPage1Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel.ManualCleanGuideViewModel

/**
 * This fragment shows the first page of the manual cleaning guide
 */
class ManualCleaningPage1Fragment(
    val viewModel: ManualCleanGuideViewModel,
) : GareGuidePageFragment() {

    /**
     * Assigned in onCreateView and nullable, so onViewCreated reaches the views through a let
     * guard.
     */
    private var binding: FragmentCareManualCleaningPage1Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCareManualCleaningPage1Binding
            .inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.startButton.setOnClickListener {
                val manualCleaningProcessState = viewModel.getManualCleaningProcessState()
                manualCleaningProcessState
                    .observe(viewLifecycleOwner) {
                        // Only STARTED advances the guide; any other state leaves the user on this
                        // page.
                        if (it == ProcessState.STARTED) {
                            showNextPage()
                        }
                    }
                // Called after the observer is attached, so the state produced by starting reaches
                // it.
                viewModel.initManualCleaning()
            }
        }
    }
}
