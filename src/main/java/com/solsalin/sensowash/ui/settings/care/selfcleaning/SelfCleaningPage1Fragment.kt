/*
 * First guide page. The start button asks the view model to begin automatic cleaning, and the page
 * advances once the process state reports STARTED.
 */
package com.solsalin.sensowash.ui.settings.care.selfcleaning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.solsalin.sensowash.databinding.FragmentCareSelfCleaningPage1Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel.SelfCleanGuideViewModel

class SelfCleaningPage1Fragment(val viewModel: SelfCleanGuideViewModel
) : GareGuidePageFragment() {

    private var binding: FragmentCareSelfCleaningPage1Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding stays nullable, so the ?. calls below skip the listener when no view was
        // inflated.
        binding = FragmentCareSelfCleaningPage1Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.startButton?.setOnClickListener {
            // Clears earlier observers on this view lifecycle, so repeated taps cannot stack
            // observers that would each call showNextPage.
            viewModel.automaticCleaningProcessState.removeObservers(viewLifecycleOwner)
            // The observer is registered before the request, so a STARTED posted in reply is seen.
            // LiveData also replays a value it already holds, so an existing STARTED advances at
            // once.
            viewModel.automaticCleaningProcessState.observe(viewLifecycleOwner, Observer { processState ->
                if (processState == ProcessState.STARTED) {
                    showNextPage()
                }
            })
            viewModel.initAutomaticCleaning()
        }
    }
}
