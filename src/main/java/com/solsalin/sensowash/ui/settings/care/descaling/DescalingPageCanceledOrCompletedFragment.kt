/*
 * Shows the last page of the descaling guide, whose look depends on
 * viewModel.isDescalingSuccessfullyFinished() at the moment the page is shown. onCreateView
 * inflates the binding. onViewCreated wires the close button and sets the indicator to failed when
 * the run did not succeed. onResume then plays the success or failed animation and fills in the
 * hint and description each time the page resumes.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController

import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareDescalingPageCompleteOrCanceledBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel

class DescalingPageCanceledOrCompletedFragment(
    val success: Boolean = true,
    val viewModel: DescalingGuideViewModel,
    val pageItem: DescalingPageItem
) : GareGuidePageFragment() {
    /**
     * Kept between onCreateView and the later callbacks. Every use goes through binding?.let, so
     * those blocks do nothing while it is null.
     */
    private var binding: FragmentCareDescalingPageCompleteOrCanceledBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentCareDescalingPageCompleteOrCanceledBinding.inflate(
                inflater,
                container,
                false
            )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.closeButton.setOnClickListener {
                // Closing goes up one level from the current navigation destination.
                findNavController().navigateUp()
            }

            // Checked once when the view is created, so the indicator is already in its failed
            // state before onResume plays the failed animation.
            if (!viewModel.isDescalingSuccessfullyFinished()) {
                it.progressIndicator.setupAsFailed()
                getString(
                    R.string.care_descaling_canceled
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()
        binding?.let {
            // Re-read on every resume, so the hint and description follow the view model's current
            // result rather than the one seen at view creation.
            if (viewModel.isDescalingSuccessfullyFinished()) {
                it.progressIndicator.playProgressSuccessAnimation()
                it.hint.text = getString(
                    R.string.care_descaliung_completed
                )
                // Only the success path uses pageItem. With lastPageItem this shows
                // care_remove_descaling_device; with lastPageItemEU it shows the empty_text
                // resource.
                it.descalingSuccessPageDescription.text = resources.getString(pageItem.descriptionText)
            } else {
                it.progressIndicator.playProgressFailedAnimation()
                it.hint.text = getString(R.string.care_descaling_canceled)
                // Clears the description on failure, so text set by an earlier successful resume
                // does not stay on screen.
                it.descalingSuccessPageDescription.text = ""

            }
        }
    }
}
