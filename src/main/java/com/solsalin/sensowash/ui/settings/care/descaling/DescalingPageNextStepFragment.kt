/*
 * Renders one step of the descaling guide from a DescalingPageItem: each optional control
 * (continue, image, cancel, warning) is wired only when its flag on the item is set, and is
 * removed from the layout otherwise. The binding is created in onCreateView and read in
 * onViewCreated, so the two must run in that order. Cancel goes through a confirmation alert
 * before the view model is told descaling did not finish and navigateToLastFragment is called.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareDescalingPageNextStepBinding
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialogItem
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel

/**
 * Open; DescalingPageStartDescalingFragment extends it, passing the same view model and page item
 * to this constructor.
 */
open class DescalingPageNextStepFragment(
    val viewModel: DescalingGuideViewModel,
    val pageItem: DescalingPageItem
) : GareGuidePageFragment() {

    /**
     * Set in onCreateView; all later uses go through safe calls, so if it is still null,
     * onViewCreated configures nothing.
     */
    private var binding: FragmentCareDescalingPageNextStepBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCareDescalingPageNextStepBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // With hasNextButton false the button is set to GONE, which also frees its space, so
            // neighbouring views close up.
            if (pageItem.hasNextButton) {
                continueButton.setOnClickListener { showNextPage() }
                continueButton.text = resources.getString(pageItem.buttonTextId)
            } else {
                continueButton.visibility = View.GONE
            }

            // Description and step title are always set, so these ids must be valid string
            // resources or getString throws.
            description.text = resources.getString(pageItem.descriptionText)

            stepTitle.text = resources.getString(pageItem.stepNumberText)

            if (pageItem.hasImage) {
                // AppCompatResources also resolves vector drawables on older platform versions;
                // pageItem.image must be a drawable id.
                image.setImageDrawable(AppCompatResources.getDrawable(requireContext(), pageItem.image))
            } else {
                image.visibility = View.GONE
            }

            if (pageItem.hasCancelButton) {
                cancelButton.setOnClickListener {
                    // Only OK runs the lambda, and Cancel just dismisses, so the view model is
                    // left unchanged; on OK, the flag is written before navigateToLastFragment
                    // runs.
                    showAlert(getString(R.string.care_descaling_canel_dialog)) {
                        viewModel.setDescalingSuccessfullyFinished(false)
                        navigateToLastFragment()
                    }
                }
                cancelButton.text = resources.getString(pageItem.cancelButtonText)
            } else {
                cancelButton.visibility = View.GONE
            }

            if (pageItem.outputEnabled) {
                // Each tap builds a new WarningDialog with the hygiene warning texts and shows it
                // on the parent fragment manager.
                warningButton.setOnClickListener {
                    WarningDialog(
                        WarningDialogItem(
                            resources.getString(R.string.care_warning),
                            resources.getString(R.string.care_health_risk_poor_hygene),
                            resources.getString(R.string.care_read_instructions)
                        )
                    ).apply {
                        // Closing only dismisses the dialog; no other state changes.
                        setCloseAction { it.dismiss() }
                    }.show(
                        parentFragmentManager
                    )
                }
            } else {
                warningButton.visibility = View.GONE
            }
        }
    }
}
