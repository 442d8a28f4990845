/*
 * Timer page of the guide. It shows the countdown from the shared view model and lets the user
 * cancel. It leaves by one of two routes: to the next page when the countdown reaches zero, or
 * straight to the last page when the process state becomes STOPPED. Each route first records the
 * outcome in isHolidayModeSuccessfullyFinished.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalin.sensowash.databinding.FragmentCareHolidayModePage2TimerAndImageBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel.HolidayModeGuideViewModel

class HolidayModePage2Fragment(val viewModel: HolidayModeGuideViewModel) :
    GareGuidePageFragment() {


    private var binding: FragmentCareHolidayModePage2TimerAndImageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareHolidayModePage2TimerAndImageBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            viewModel.holidayModeProcessState.observe(viewLifecycleOwner) { state ->
                if (state == ProcessState.STOPPED) {
                    // Cleared before navigating, so the outcome is already set when the last
                    // fragment is shown.
                    viewModel.isHolidayModeSuccessfullyFinished = false
                    navigateToLastFragment()
                }
            }
            cancelButton.setOnClickListener {
                viewModel.stopHolidayMode()
            }

            viewModel.remainingTime.observe(viewLifecycleOwner) { time ->
                timer.update(time, viewModel.holidayModeTimeInSeconds)
                if(time == 0){
                    handleHolidayModeFinished()
                }
            }
        }
    }

    private fun handleHolidayModeFinished(){
        viewModel.isHolidayModeSuccessfullyFinished = true
        showNextPage()
    }
}
