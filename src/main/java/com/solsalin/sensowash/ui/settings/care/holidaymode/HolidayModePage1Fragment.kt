/*
 * First guide page. Tapping start subscribes to the shared view model's process state and then
 * asks it to begin holiday mode. The guide moves to the next page once the state reads STARTED.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalin.sensowash.databinding.FragmentCareHolidayModePage1Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel.HolidayModeGuideViewModel

class HolidayModePage1Fragment(val viewModel: HolidayModeGuideViewModel) :
    GareGuidePageFragment() {


    private var binding: FragmentCareHolidayModePage1Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCareHolidayModePage1Binding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            startButton.setOnClickListener {
                // Drops every observer tied to this view's lifecycle, so repeated taps don't stack
                // observers that would each call showNextPage.
                viewModel.holidayModeProcessState.removeObservers(viewLifecycleOwner)
                viewModel.holidayModeProcessState.observe(viewLifecycleOwner) { state ->
                    if (state == ProcessState.STARTED) {
                        showNextPage()
                    }
                }
                // Called after observing, so a STARTED value produced by this call reaches the
                // observer above.
                viewModel.initHolidayMode()
            }
        }
    }
}
