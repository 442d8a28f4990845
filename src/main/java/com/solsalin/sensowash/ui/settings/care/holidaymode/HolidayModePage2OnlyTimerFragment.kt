/*
 * Shows the running countdown of the holiday mode guide and leaves the page when the shared view
 * model reports an outcome. Two LiveData observers drive it. A STOPPED process state marks the run
 * as failed and jumps to the last page. A remaining time of zero marks it as successful and shows
 * the next page. The cancel button only asks the view model to stop. The success flag is always
 * set before navigating, because the result page reads it when it is created.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solsalin.sensowash.databinding.FragmentCareHolidayModePage2OnlyTimerBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel.HolidayModeGuideViewModel

class HolidayModePage2OnlyTimerFragment(val viewModel: HolidayModeGuideViewModel) : GareGuidePageFragment() {

    private var binding: FragmentCareHolidayModePage2OnlyTimerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentCareHolidayModePage2OnlyTimerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {

            // STOPPED arrives only after the stop write is confirmed, so cancelling shows no
            // change here until the device answers.
            viewModel.holidayModeProcessState.observe(viewLifecycleOwner) {
                if (it == ProcessState.STOPPED) {
                    viewModel.isHolidayModeSuccessfullyFinished = false
                    navigateToLastFragment()
                }
            }

            cancelButton.setOnClickListener {
                // No navigation happens here; the page leaves only when the observer above sees
                // STOPPED.
                viewModel.stopHolidayMode()
            }

            viewModel.remainingTime.observe(viewLifecycleOwner) {
                // Passes both the seconds left and the 60 second total, for example 45 of 60.
                timer.update(it, viewModel.holidayModeTimeInSeconds)
                // Success is detected only when a tick reports 0 whole seconds.
                if (it == 0) {
                    handleHolidayModeFinished()
                }
            }
        }
    }

    private fun handleHolidayModeFinished() {
        viewModel.isHolidayModeSuccessfullyFinished = true
        showNextPage()
    }
}
