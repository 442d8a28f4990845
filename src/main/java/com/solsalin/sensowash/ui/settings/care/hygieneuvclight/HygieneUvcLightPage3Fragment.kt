/*
 * Shows the last page of the UVC light guide, using the guide's view model passed in through the
 * constructor. At view creation the progress indicator is set to its failed look if the run did
 * not finish successfully. On every resume the same success flag selects the hint text and the
 * animation. The close button asks the view model to switch the light off and only navigates up
 * once the view model reports the STOPPED state.
 */
package com.solsalin.sensowash.ui.settings.care.hygieneuvclight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareSelfCleaningPage3Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel.HygieneUvcLightGuideViewModel

class HygieneUvcLightPage3Fragment (val viewModel: HygieneUvcLightGuideViewModel) : GareGuidePageFragment() {

    /**
     * Set in onCreateView; each later use goes through ?.let, so nothing happens while no view
     * exists.
     */
    private var binding: FragmentCareSelfCleaningPage3Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareSelfCleaningPage3Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.closeButton.setOnClickListener {
                // Clearing earlier observers first keeps repeated taps from stacking several
                // observers that would each call navigateUp.
                viewModel.hygieneUvcLightProcessState.removeObservers(viewLifecycleOwner)
                // LiveData replays its latest value to a new active observer, so a state that is
                // already STOPPED navigates up at once, before the new write has finished.
                viewModel.hygieneUvcLightProcessState.observe(viewLifecycleOwner) { processState ->
                    if (processState == ProcessState.STOPPED) {
                        findNavController().navigateUp()
                    }
                }
                // The observer is registered before this call so the STOPPED value posted from the
                // write callback is not missed; if the write fails, the page stays open.
                viewModel.stopUcvLight()
            }


            // The success flag is read here, before onResume runs, so a run that did not succeed
            // shows the failed look before its failed animation plays.
            if (!viewModel.isHygieneUvcLightSuccessfullyFinished) {
                binding.progressIndicator.setupAsFailed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.let { binding ->
            if (viewModel.isHygieneUvcLightSuccessfullyFinished) {
                binding.hint.text =
                    resources.getString(R.string.care_hygiene_comfort_uvc_desinfection_complete)
                binding.progressIndicator.playProgressSuccessAnimation()
            } else {
                binding.hint.text =
                    resources.getString(R.string.care_hygiene_comfort_uvc_desinfection_canceled)
                binding.progressIndicator.playProgressFailedAnimation()
            }
        }
    }
}
