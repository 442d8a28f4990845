/*
 * Settings screen with three collapsible sections (device management, support and information)
 * plus links to the quick guide, device information, support contact and locale-specific legal
 * HTML pages. Each section header toggles its container and copies the new visibility into the
 * view model. onViewCreated reads those flags back, so expanded sections come back when the view
 * is rebuilt. A confirmation dialog sends a reset write to the connected toilet. A menu provider,
 * tied to the view lifecycle, handles Up navigation.
 */
package com.solsalin.sensowash.ui.settings.deviceguide

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.databinding.FragmentDeviceGuideBinding
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.information.ExternalWebViewHandler
import com.solsalin.sensowash.ui.information.InformationType
import com.solsalin.sensowash.ui.information.InformationWebViewFragmentArgs
import com.solsalin.sensowash.ui.privacy.PrivacyPoliciesManager
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyManagerFactory

class DeviceGuideFragment : Fragment() {
    /**
     * Set in onCreateView. Every listener below reaches its views only through this reference.
     */
    private var binding: FragmentDeviceGuideBinding? = null
    /**
     * Built on first access by calling the factory directly, so it lives as long as this fragment
     * object. Its flags therefore survive a rebuild of this fragment's view, such as a return from
     * the back stack.
     */
    private val deviceGuideFragmentModel: DeviceGuideFragmentViewModel by lazy {
        DeviceGuideViewModelFactory().create(DeviceGuideFragmentViewModel::class.java)
    }
    /**
     * Created in onViewCreated because it needs a Context. While it is null, loadWebView still
     * navigates, but with an empty path.
     */
    private var privacyPoliciesManager: PrivacyPoliciesManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.setupDrawer()
        binding = FragmentDeviceGuideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        privacyPoliciesManager =
            PrivacyPolicyManagerFactory.createPrivacyPolicyManager(requireContext())
        // With no binding, nothing is wired up, not even the menu provider.
        binding?.let { viewBinding ->
            addMenuProvider()

            viewBinding.quickGuide.setOnClickListener {
                // Uses the activity's NavController for navHostFragmentContainer. If the fragment
                // is detached from its activity, the click does nothing.
                activity?.findNavController(R.id.navHostFragmentContainer)
                    ?.navigate(R.id.fromDeviceGuideFragmentToQuickGuide)
            }
            viewBinding.deviceManagement.setOnClickListener {
                // VISIBLE becomes GONE, and any other state (GONE or INVISIBLE) becomes VISIBLE.
                // The result is stored right away so a rebuilt view can restore it.
                viewBinding.deviceManagementContainer.visibility =
                    if (viewBinding.deviceManagementContainer.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                deviceGuideFragmentModel.deviceManagmentContainerVisible =
                    viewBinding.deviceManagementContainer.visibility == View.VISIBLE
            }

            viewBinding.managementDeviceInfo.setOnClickListener {
                activity?.findNavController(R.id.navHostFragmentContainer)
                    ?.navigate(R.id.fromDeviceGuideFragmentToDeviceInformation)
            }

            viewBinding.managementDefaultSettings.setOnClickListener {
                showResetDeviceToDefaultSettingsDialog()
            }

            viewBinding.guideHelp.setOnClickListener {
                viewBinding.supportContainer.visibility =
                    if (viewBinding.supportContainer.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                deviceGuideFragmentModel.supportContainerVisible =
                    viewBinding.supportContainer.visibility == View.VISIBLE
            }

            viewBinding.userManual.setOnClickListener {
                // The fragment is passed in so the handler can open the support page from this
                // screen.
                ExternalWebViewHandler.loadSupportPage(this)
            }

            viewBinding.guideInformation.setOnClickListener {
                viewBinding.infoContainer.visibility =
                    if (viewBinding.infoContainer.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                deviceGuideFragmentModel.infoContainerVisible =
                    viewBinding.infoContainer.visibility == View.VISIBLE
            }

            viewBinding.infoImprint.setOnClickListener {
                loadWebView(InformationType.IMPRINT)
            }

            viewBinding.infoPrivacy.setOnClickListener {
                loadWebView(InformationType.DATA_PROTECTION)
            }

            viewBinding.infoTermsOfUse.setOnClickListener {
                loadWebView(InformationType.TERMS_OF_USE)
            }

            viewBinding.infoLicences.setOnClickListener {
                loadWebView(InformationType.LICENCES)
            }

            viewBinding.supportContact.setOnClickListener {
                activity?.findNavController(R.id.navHostFragmentContainer)
                    ?.navigate(R.id.fromDeviceGuideFragmentToSupportContact)
            }

            // The restore runs after the listeners are set. On first creation all flags are false,
            // so all three sections start collapsed.
            viewBinding.infoContainer.visibility =
                if (deviceGuideFragmentModel.infoContainerVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            viewBinding.supportContainer.visibility =
                if (deviceGuideFragmentModel.supportContainerVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            viewBinding.deviceManagementContainer.visibility =
                if (deviceGuideFragmentModel.deviceManagmentContainerVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    private fun showResetDeviceToDefaultSettingsDialog() {
        // OK triggers the reset write. Cancel has a null listener, so it only dismisses the
        // dialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(resources.getString(R.string.alert_restart_settings_title))
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ -> shouldResetDeviceToDefaultSettings() }
            .setNegativeButton(
                getString(R.string.cancel),
                null
            )
            .create()
        dialog.show()

        // getButton only returns buttons after show(), which is why styling comes after
        // dialog.show(). The safe call skips a button that is absent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            ?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }

    private fun loadWebView(type: InformationType) {
        // Without a manager or a path for the locale, an empty string is passed on and navigation
        // still happens.
        val filePath = privacyPoliciesManager?.getHtmlPathForSystemLocale(type) ?: ""
        // The file path is the required argument of the generated args builder. It is converted to
        // a Bundle for the navigate call.
        val bundle = InformationWebViewFragmentArgs.Builder(filePath)
            .build()
            .toBundle()
        activity?.findNavController(R.id.navHostFragmentContainer)
            ?.navigate(R.id.fromDeviceGuideFragmentToInformationWebview, bundle)
    }


    private fun shouldResetDeviceToDefaultSettings() {
        // A fresh lookup of the connection manager is done for each reset. With no connected
        // toilet or maintenance service, no write is sent. Both callbacks ignore the outcome.
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())
        connectionManager.connectedToilet?.maintenanceService?.writeReset(OnOffState.ON,
            object : WriteCallback<OnOffState> {
                override fun fail() {
                }

                override fun success(value: OnOffState) {
                }
            })
    }

    private fun addMenuProvider() {
        // Registering with viewLifecycleOwner removes the provider when the view is destroyed, so
        // a rebuilt view does not stack a second provider.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handles both the platform home id and R.id.up. It returns true for every item,
                // which marks all selections as consumed, even ones it does not act on.
                if (menuItem.itemId == android.R.id.home || menuItem.itemId == R.id.up) {
                    try {
                        // findNavController throws IllegalStateException when no NavController is
                        // found. In that case, Up falls back to the activity's back-press
                        // dispatcher.
                        findNavController().navigateUp()

                    } catch (exception: IllegalStateException) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
                return true
            }
        }, viewLifecycleOwner)
    }
}
