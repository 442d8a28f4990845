/*
 * Variant of the descaling step page whose continue button starts the descaling process instead of
 * paging at once. It inflates its own binding and configures the same layout after the parent's
 * setup has run. The next page is shown only once the view model's process state reports STARTED.
 * A page item without a next button gets just its continue button hidden, and the other views stay
 * as the layout defines them.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareDescalingPageNextStepBinding
import com.solsalin.sensowash.ui.settings.care.ProcessState
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialogItem
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel

class DescalingPageStartDescalingFragment : DescalingPageNextStepFragment {

    constructor(viewModel: DescalingGuideViewModel, pageItem: DescalingPageItem) : super(viewModel, pageItem)

    /**
     * Separate from the parent's private binding, which this class cannot reach; this is the
     * instance whose root is returned and displayed.
     */
    private var binding: FragmentCareDescalingPageNextStepBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCareDescalingPageNextStepBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            if (pageItem.hasNextButton) {
                // Start descaling and move on once the process reports it has started
                var startObserverAdded = false
                continueButton.setOnClickListener {
                    if (!startObserverAdded) {
                        startObserverAdded = true
                        // Bound to viewLifecycleOwner, so the observer is dropped when this view
                        // is destroyed; a recreated view starts with a fresh flag and observer.
                        viewModel.descalingProcessState.observe(viewLifecycleOwner) {
                            if (it == ProcessState.STARTED) {
                                showNextPage()
                            }
                        }
                    }
                    // Runs on every tap, including repeats; the observer is attached before the
                    // first call, so a state change this call triggers is not missed.
                    viewModel.initDescaling()
                }
                continueButton.text = resources.getString(pageItem.buttonTextId)

                stepTitle.text = resources.getString(pageItem.stepNumberText)

                if (pageItem.hasImage) {
                    image.setImageDrawable(AppCompatResources.getDrawable(requireContext(), pageItem.image))
                } else {
                    image.visibility = View.GONE
                }

                // Unlike the parent, there is no hasCancelButton check here: cancel is always
                // wired when a next button exists, and its text stays as the layout sets it.
                cancelButton.setOnClickListener {
                    showAlert(getString(R.string.care_descaling_canel_dialog)) {
                        viewModel.setDescalingSuccessfullyFinished(false)
                        navigateToLastFragment()
                    }
                }

                description.text = resources.getString(pageItem.descriptionText)

                // Same warning dialog as the parent page, shown only when outputEnabled is set.
                if (pageItem.outputEnabled) {
                    warningButton.setOnClickListener {
                        WarningDialog(
                            WarningDialogItem(
                                resources.getString(R.string.care_warning),
                                resources.getString(R.string.care_health_risk_poor_hygene),
                                resources.getString(R.string.care_read_instructions)
                            )
                        ).apply {
                            setCloseAction { it.dismiss() }
                        }.show(
                            parentFragmentManager
                        )
                    }
                } else {
                    warningButton.visibility = View.GONE
                }
            } else {
                continueButton.visibility = View.GONE
            }
        }
    }
}
