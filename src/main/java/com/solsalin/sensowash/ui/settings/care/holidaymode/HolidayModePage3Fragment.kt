/*
 * Shows the outcome page of the holiday mode guide. The close button navigates up out of the
 * guide. Success or failure is read from the view model's isHolidayModeSuccessfullyFinished flag,
 * which the countdown page sets before navigating here. In onViewCreated the optional image is
 * applied and the progress indicator is prepared in its failed state when needed. In onResume the
 * matching animation plays and the hint text is set.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.findNavController

import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareHolidayModePage3Binding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel.HolidayModeGuideViewModel

class HolidayModePage3Fragment(
    val success: Boolean = true, val viewModel: HolidayModeGuideViewModel,
    val item: HolidayModeGuideFragment.HolidayModePage3Item
) : GareGuidePageFragment() {

    private var binding: FragmentCareHolidayModePage3Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentCareHolidayModePage3Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            closeButton.setOnClickListener {
                findNavController().navigateUp()
            }

            // INVISIBLE keeps the image's layout space, unlike GONE, so the rest of the page does
            // not shift.
            if (item.hasImage) {
                val drawable = AppCompatResources.getDrawable(requireContext(), item.imageId)
                image.setImageDrawable(drawable)
            } else {
                image.visibility = View.INVISIBLE
            }

            // Preparing the failed look here, before onResume plays the failed animation, means
            // the indicator never starts out in its success styling.
            if (!viewModel.isHolidayModeSuccessfullyFinished) {
                progressIndicator.setupAsFailed()
            }
        }
    }

    /**
     * Runs on every resume, so the animation replays and the hint is reset whenever the user
     * returns to this page.
     */
    override fun onResume() {
        super.onResume()
        binding?.apply {
            if (viewModel.isHolidayModeSuccessfullyFinished) {
                progressIndicator.playProgressSuccessAnimation()
                hint.text = getString(R.string.care_prolongued_disuse_activated)
            } else {
                progressIndicator.playProgressFailedAnimation()
                hint.text = getString(R.string.care_prolongued_disuse_canceled)
                // On cancel, both the image and the explanatory text are hidden, whatever
                // item.hasImage says.
                image.visibility = View.INVISIBLE
                textView.visibility = View.INVISIBLE
            }
        }
    }
}
