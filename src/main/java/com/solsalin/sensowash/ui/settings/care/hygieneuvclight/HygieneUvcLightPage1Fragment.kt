/*
 * Start page of the UVC light guide: the start button asks the view model to start, and this page
 * reacts to the view model's answers. Warning events are shown as alerts, and an already-started
 * event continues cleaning without asking. When the process state turns STARTED, the page calls
 * showNextPage. Each resume tells the view model the start page is loaded again.
 */
package com.solsalin.sensowash.ui.settings.care.hygieneuvclight

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareManualCleaningPage1Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.descaling.showAlertWithTitle
import com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel.HygieneUvcLightGuideViewModel

class HygieneUvcLightPage1Fragment(val viewModel: HygieneUvcLightGuideViewModel) : GareGuidePageFragment() {

    private var binding: FragmentCareManualCleaningPage1Binding? = null
    /**
     * Last state that moved the page forward; it only ever changes to STARTED, so the observer
     * below calls showNextPage at most once per fragment instance.
     */
    private var currentProcessState: ProcessState = ProcessState.STOPPED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCareManualCleaningPage1Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->

            binding.startHint.text = resources.getString(R.string.care_selfcleaning_clickStart)

            // Acts only when getContentIfNotHandled returns content; the alert's action is empty,
            // so acknowledging it just dismisses the warning.
            viewModel.shouldShowDialogCleaningCyclesExceeded.observe(viewLifecycleOwner) { event ->
                if (event.getContentIfNotHandled() != null) {
                    val message = resources.getString(R.string.care_hygiene_comfort_uvc_light_warning_max_usages)
                    val title = resources.getString(R.string.care_warning)
                    showAlertWithTitle(
                        message,
                        title
                    ) {

                    }
                }
            }
            // Acknowledging this warning calls closeLid on the view model, so the user's
            // confirmation is what asks for the lid to close.
            viewModel.shouldShowDialogLidMustBeClosed.observe(viewLifecycleOwner) { event ->
                if (event.getContentIfNotHandled() != null) {
                    val message = resources.getString(R.string.care_hygiene_comfort_uvc_lid_should_be_closed)
                    val title = resources.getString(R.string.care_warning)
                    showAlertWithTitle(
                        message,
                        title
                    ) {
                        viewModel.closeLid()
                    }
                }
            }
            // Only a non-null STARTED value moves on, and the guard on currentProcessState keeps
            // repeated STARTED emissions (for example a re-delivered LiveData value) from calling
            // showNextPage twice.
            viewModel.hygieneUvcLightProcessState.observe(viewLifecycleOwner) { state ->
                if (state != null && state == ProcessState.STARTED) {
                    if (currentProcessState != ProcessState.STARTED) {
                        currentProcessState = state
                        Log.d(javaClass.simpleName, "showNextPage()")
                        showNextPage()
                    }
                }
            }
            // No dialog is shown here: each unhandled event immediately calls continueUvcCleaning,
            // so a process already running on the device is picked up rather than started again.
            viewModel.shouldShowDialogUvcLightAlreadyStarted.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    viewModel.continueUvcCleaning()
                }
            }
            // The page does not start anything itself; the view model decides and answers through
            // the observers above.
            binding.startButton.setOnClickListener {
                viewModel.startButtonPressed()
            }
            binding.hint.text = resources.getString(R.string.care_hygiene_comfort_uvc_light_start_title)
            binding.startButton.text = resources.getString(R.string.care_start)
        }
    }

    /**
     * Runs on every resume, not only the first, so the view model is notified each time this page
     * becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startPageLoaded()
    }
}
