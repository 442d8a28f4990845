/*
 * Shows the care menu. Each maintenance card that the connected toilet does not support is hidden,
 * and each remaining card opens its guide screen through the activity's navigation host. While
 * resumed, the fragment registers with the shared descaling manager, whose updates toggle a
 * reminder icon on the descaling card. The icon starts from isDescalingNecessary when the view is
 * created and then follows the day count the manager reports.
 */
package com.solsalin.sensowash.ui.settings.care

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManager
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.databinding.FragmentCareBinding
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.variants.SensoWashFunction

class CareFragment : Fragment(), DescalingManagerCallback {

    /**
     * Set in onCreateView; every view access goes through it with a safe call, so work done while
     * it is null is skipped.
     */
    private var binding: FragmentCareBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (activity as? MainActivity)?.setupDrawer()
        binding = FragmentCareBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Returns false when there is no connected toilet or it has no variantManager, so with no
     * connection every gated card is hidden.
     */
    private fun isFunctionSupported(function: SensoWashFunction): Boolean {
        return ConnectionManagerFactory.getInstance(requireContext()).connectedToilet
            ?.variantManager?.isFunctionSupported(function) == true
    }

    override fun onResume() {
        super.onResume()
        // Paired with removal in onPause, so descaling updates arrive only while the fragment is
        // resumed; a null manager means no updates at all.
        DescalingManagerFactory.getInstance()?.addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        DescalingManagerFactory.getInstance()?.removeCallback(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // When clicking on the manual Cleaning card
            if (!isFunctionSupported(SensoWashFunction.MaintenanceCleaningState)) {
                manualCleaning.visibility = View.GONE
                manualCleaningDivider.divider.visibility = View.GONE
            } else {
                manualCleaning.setOnClickListener {
                    // Navigation uses the activity's nav host; once the fragment is detached,
                    // activity is null and the click does nothing.
                    activity?.apply {
                        val navController = findNavController(R.id.navHostFragmentContainer)
                        navController.navigate(R.id.fromCareFragmentToManualCleaningGuideFragment)
                    }
                }
            }

            // When clicking on the self Cleaning card
            if (!isFunctionSupported(SensoWashFunction.MaintenanceCleaningState)) {
                selfCleaning.visibility = View.GONE
                selfCleaningDivider.divider.visibility = View.GONE
            } else {
                selfCleaning.setOnClickListener {
                    activity?.apply {
                        val navController = findNavController(R.id.navHostFragmentContainer)
                        navController.navigate(R.id.fromCareFragmentToSelfCleaningGuideFragment)
                    }
                }
            }

            // When clicking on the hygiene UVC light card
            if (!isFunctionSupported(SensoWashFunction.hygieneComfortUvcLightState)) {
                hygieneUvcLight.visibility = View.GONE
                hygieneUvcLightDivider.divider.visibility = View.GONE
            } else {
                hygieneUvcLight.setOnClickListener {
                    activity?.apply {
                        val navController = findNavController(R.id.navHostFragmentContainer)
                        navController.navigate(R.id.fromCareFragmentToHygieneUvcLightGuideFragment)
                    }
                }
            }

            // When clicking on the descaling card
            if (!isFunctionSupported(SensoWashFunction.MaintenanceDescalingState)) {
                descaling.visibility = View.GONE
                descalingDivider.divider.visibility = View.GONE
            } else {
                // Setup visibility of descaling reminder
                descalingReminderImg.visibility =
                    if (DescalingManagerFactory.getInstance()?.isDescalingNecessary() == true) View.VISIBLE else View.GONE
                // The reminder icon set just above reflects isDescalingNecessary at view creation;
                // later changes come from onDaysUntilDescalingUpdated.
                descaling.setOnClickListener {
                    activity?.apply {
                        val navController = findNavController(R.id.navHostFragmentContainer)
                        navController.navigate(R.id.fromCareFragmentToDescalingGuideFragment)
                    }
                }
            }

            // When clicking on the Holiday Mode card
            if (!isFunctionSupported(SensoWashFunction.MaintenanceDrainingState)) {
                holidayMode.visibility = View.GONE
                holidayModeDivider.divider.visibility = View.GONE
            } else {
                holidayMode.setOnClickListener {
                    activity?.apply {
                        val navController = findNavController(R.id.navHostFragmentContainer)
                        navController.navigate(R.id.fromCareFragmentToHolidayModeGuideFragment)
                    }
                }
            }

            // When clicking on the care advice card
            careAdvice.setOnClickListener {
                // The care advice card has no support check, so it is always shown and clickable.
                activity?.apply {
                    val navController = findNavController(R.id.navHostFragmentContainer)
                    navController.navigate(R.id.fromCareFragmentToCareAdviceGuideFragment)
                }
            }
        }
    }

    /**
     * [DescalingManagerCallback] method calls
     */

    override fun onDaysUntilDescalingUpdated(
        descalingManager: DescalingManager,
        daysUntilDescaling: Int,
    ) {
        // Posting to the main looper keeps view changes on the UI thread, whatever thread the
        // manager calls from. Binding is read when the post runs, so a view that is gone by then
        // is left alone.
        Handler(Looper.getMainLooper()).post {
            // Zero or fewer days shows the icon: a count of 0 or -3 shows it, and 1 hides it.
            binding?.apply { descalingReminderImg.visibility = if (daysUntilDescaling <= 0) View.VISIBLE else View.GONE }
        }
    }

    /**
     * Descaling state changes have no effect on this screen.
     */
    override fun onDescalingStateUpdated(
        descalingManager: DescalingManager,
        descalingState: DescalingState,
    ) {
        /* nop */
    }
}
