/*
 * Drives the device-connection screen, which shows a list of discovered devices and a list of
 * bonded devices, plus several pairing, merge and error dialogs. onCreate registers the view model
 * as a lifecycle observer; onCreateView inflates the binding and creates the privacy-policy
 * manager; onViewCreated wires the buttons, the LiveData observers and both RecyclerViews.
 * onResume checks Bluetooth status, but only after the terms of use are accepted when they still
 * have to be shown. The view model pushes one-shot events that open or close dialogs, and the
 * fragment sends user actions back to it. The dialog fields hold the open dialogs so later events
 * or callbacks can dismiss them.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.databinding.FragmentConnectionBinding
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.Resources
import com.solsalin.sensowash.ui.connection.list.ConnectionListItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListMergeGroupItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem
import com.solsalin.sensowash.ui.connection.list.adapter.ConnectionListAdapter
import com.solsalin.sensowash.ui.connection.list.adapter.ConnectionListAdapterListener
import com.solsalin.sensowash.ui.connection.viewmodel.ConnectionViewModel
import com.solsalin.sensowash.ui.connection.viewmodel.ConnectionViewModelFactory
import com.solsalin.sensowash.ui.connection.viewmodel.model.ConnectionFailedModel
import com.solsalin.sensowash.ui.connection.viewmodel.model.FailedType
import com.solsalin.sensowash.ui.connection.viewmodel.model.MergeRequestModel
import com.solsalin.sensowash.ui.privacy.PrivacyPoliciesManager
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyDialogFragment
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyManagerFactory

class ConnectionFragment : Fragment(), Resources {

    /**
     * A non-null value means a merge dialog is open. showMergeDevicesDialog returns early while it
     * is set, and the dialog's yes and no callbacks clear it again.
     */
    internal var mergeDevicesDialog: BluetoothMergeDevicesDialogFragment? = null
    /**
     * Kept so the shouldHidePairingDialog event can dismiss this dialog. It is set to null again
     * after dismissal.
     */
    private var pairingBluetoothGuidingDialog: PairingBluetoothGuidingDialogFragment? = null
    private var pairingButtonDialog: PairingPressButtonDialogFragment? = null
    /**
     * Set in onCreateView. Every later use goes through binding?.let, so code that runs without a
     * binding does nothing.
     */
    private var binding: FragmentConnectionBinding? = null
    /**
     * The discovered and bonded lists use separate adapter instances, because their listeners
     * react differently to the same row actions.
     */
    private var discoveredDevicesAdapter: ConnectionListAdapter? = null
    private var bondedDevicesAdapter: ConnectionListAdapter? = null

    // Consumes all touches so the in-progress overlay blocks the views below it
    private val emptyOnClickListener = object : View.OnTouchListener {
        // Returning true marks each touch as consumed, so the event never reaches the views under
        // the overlay.
        override fun onTouch(v: View, event: MotionEvent): Boolean = true
    }

    /**
     * Created in onCreateView, so it is null only before the first view is created. onResume
     * treats null as "no terms to show".
     */
    private var privatePoliciesManager: PrivacyPoliciesManager? = null

    /**
     * Built lazily on first access, which is the addObserver call in onCreate, when
     * requireContext() is already valid. The fragment passes itself as the factory's last
     * argument.
     */
    private val viewModel: ConnectionViewModel by lazy {
        ConnectionViewModelFactory(
            ConnectionManagerFactory.getInstance(requireContext()),
            AppDatabase.getInstance(requireContext()).aliasNameDao(),
            AppDatabase.getInstance(requireContext()).deviceDao(),
            this
        ).create(ConnectionViewModel::class.java)
    }

    /**
     * Implements Resources by reading from the fragment's resources. Like requireContext(), this
     * throws if the fragment is not attached.
     */
    override fun getStringResource(resId: Int): String {
        return resources.getString(resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the view model receive this fragment's lifecycle events. This is also the line that
        // first creates the view model through the lazy delegate.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.setupDrawer()

        // Recreated each time the view is created. onResume reads it, and onResume always runs
        // after onCreateView.
        privatePoliciesManager = PrivacyPolicyManagerFactory.createPrivacyPolicyManager(requireContext())

        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the returned root itself.
        FragmentConnectionBinding.inflate(inflater, container, false).let {
            binding = it
            return it.root
        }
    }

    override fun onResume() {
        super.onResume()

        // Comparing with == true makes a null manager or a false answer go straight to the else
        // branch. The Bluetooth check then runs without the policy dialog.
        if (privatePoliciesManager?.shouldShowTermsOfUse() == true) {
            privatePoliciesManager?.showPrivacyPolicies(
                this,
                object : PrivacyPolicyDialogFragment.OnPolicyAcceptedCallback {
                    override fun onPolicyAccepted() {
                        viewModel.checkBluetoothStatus()
                    }
                }
            )
        } else {
            viewModel.checkBluetoothStatus()
        }
    }

    /**
     * Shows at most one merge dialog at a time, listing the newly found toilet first and the
     * previously connected one second. Yes or No passes true or false to the model's
     * decisionHandler, then dismisses the dialog and clears the field so a later request can open
     * a new one.
     */
    private fun showMergeDevicesDialog(model: MergeRequestModel) {
        if (mergeDevicesDialog != null) {
            return
        }

        mergeDevicesDialog = BluetoothMergeDevicesDialogFragment(
            listOf(model.toilet, model.previouslyConnectedToilet),
            object :
                BluetoothMergeDevicesDialogFragment.BluetoothMergeDevicesCallback {
                override fun onYesButtonClicked(items: List<ConnectionListItem>) {
                    model.decisionHandler.invoke(true)
                    mergeDevicesDialog?.dismiss()
                    mergeDevicesDialog = null
                }

                override fun onNoButtonClicked(items: List<ConnectionListItem>) {
                    model.decisionHandler.invoke(false)
                    mergeDevicesDialog?.dismiss()
                    mergeDevicesDialog = null
                }
            }).also { it.show(parentFragmentManager) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupButtons registers the state and dialog observers before the lists are set up. Each
        // observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed.
        setupButtons()
        setupDiscoveredDevicesRecyclerView()
        setupBondedDevicesRecyclerView()
    }

    private fun setupButtons() {
        binding?.let {
            it.connectionDemoModeButton.setOnClickListener { viewModel.connectToVirtualDevice() }
            it.connectionAddDeviceButton.setOnClickListener {
                // The status is reset first, so the check that follows starts from a reset status
                // instead of the last stored one.
                viewModel.resetBluetoothStatus()
                viewModel.checkBluetoothStatus()
            }

            viewModel.connectionType.observe(viewLifecycleOwner, { connectionType ->
                when (connectionType) {
                    // Both connected states switch the toolbar and move on to the main screen. The
                    // branches shown all make the button area visible, and any other state leaves
                    // it as it is.
                    ConnectionState.CONNECTED, ConnectionState.CONNECTED_ENTER_HOME_SCREEN -> {
                        (activity as MainActivity).setToolbarConnected()
                        it.connectionButtonsConstrainLayout.isVisible = true
                        navigateToSensoWashFragment()
                    }

                    ConnectionState.SEARCHING -> {
                        it.connectionButtonsConstrainLayout.isVisible = true
                    }

                    ConnectionState.DISCONNECTED, ConnectionState.SEARCHING_FINISHED -> {
                        it.connectionButtonsConstrainLayout.isVisible = true
                    }

                    else -> {
                    }
                }
            })

            // Each one-shot observer acts only when contentIfNotHandled returns non-null content.
            // An event that was already handled is skipped, so a redelivered value does not reopen
            // a dialog.
            viewModel.shouldPressPairingButtonOnOldDevice.observe(viewLifecycleOwner, { e ->
                e.contentIfNotHandled?.let {
                    // The static isShown flag keeps a second press-button dialog from stacking on
                    // one that is already visible.
                    if (!PairingPressButtonDialogFragment.isShown) {
                        pairingButtonDialog = PairingPressButtonDialogFragment().also { it.show(parentFragmentManager) }
                    }
                }
            })

            viewModel.shouldShowMergeDialog.observe(viewLifecycleOwner, { e ->
                e.contentIfNotHandled?.let { showMergeDevicesDialog(it) }
            })

            // This event and the select-from-list event below share the same field and the same
            // isShown guard. Only this variant starts discovery when OK is pressed; the other one
            // does nothing on OK.
            viewModel.shouldShowPairingGuidingDialogLongPressButton.observe(viewLifecycleOwner, { shouldShow ->
                shouldShow.contentIfNotHandled?.let {
                    if (!PairingBluetoothGuidingDialogFragment.isShown) {
                        pairingBluetoothGuidingDialog = PairingBluetoothGuidingDialogFragment(it, object : PairingBluetoothGuidingDialogFragment.OkButtonPressedCallback {
                            override fun okPressed() {
                                viewModel.startDiscovery()
                            }
                        }).also { it.show(parentFragmentManager) }

                    }
                }
            })

            viewModel.shouldShowPairingGuidingDialogSelectDeviceFromList.observe(viewLifecycleOwner, { shouldShow ->
                shouldShow.contentIfNotHandled?.let {
                    if (!PairingBluetoothGuidingDialogFragment.isShown) {
                        pairingBluetoothGuidingDialog = PairingBluetoothGuidingDialogFragment(it, object : PairingBluetoothGuidingDialogFragment.OkButtonPressedCallback {
                            override fun okPressed() {
                            }
                        }).also { it.show(parentFragmentManager) }

                    }
                }
            })

            // Closes whichever pairing dialogs are currently held, and nulls each field so the
            // same instance is not dismissed twice. The merge dialog is not affected.
            viewModel.shouldHidePairingDialog.observe(viewLifecycleOwner, { e ->
                e.contentIfNotHandled?.let {
                    pairingButtonDialog?.run {
                        dismiss()
                        pairingButtonDialog = null
                    }
                    pairingBluetoothGuidingDialog?.run {
                        dismiss()
                        pairingBluetoothGuidingDialog = null
                    }
                }
            })

            viewModel.shouldShowConnectionFailedDialog.observe(viewLifecycleOwner, { e ->
                e.contentIfNotHandled?.let { showConnectionFailedDialog(it) }
            })

            // The overlay is looked up in the activity's layout, not in this fragment's binding,
            // so it is null under a host without that id. When shown, it swallows all touches.
            // Hiding it sets it to GONE, and a gone view gets no touches, so the listener does not
            // need to be removed.
            viewModel.shouldShowConnectionInProgressOverlay.observe(viewLifecycleOwner, { e ->
                e.contentIfNotHandled?.let { show ->
                    val overlay = activity?.findViewById<ConstraintLayout>(R.id.connectionInProgressOverlay)
                    if (show) {
                        overlay?.run {
                            isVisible = true
                            setOnTouchListener(emptyOnClickListener)
                        }
                    } else {
                        overlay?.isVisible = false
                    }
                }
            })

        }
    }

    /**
     * The dialog title is chosen from the failure type. CONNECTION_FAILED puts failedDeviceName
     * into the format argument of connection_error_connection_failed. DEVICE_NOT_DISCOVERED uses
     * its own fixed string. Any other type keeps the generic connection_failed text.
     */
    private fun showConnectionFailedDialog(connectionFailedModel: ConnectionFailedModel) {
        var message = resources.getString(R.string.connection_failed)
        if (connectionFailedModel.failedType == FailedType.CONNECTION_FAILED) {
            message =
                String.format(
                    resources.getString(R.string.connection_error_connection_failed),
                    connectionFailedModel.failedDeviceName
                )
        } else if (connectionFailedModel.failedType == FailedType.DEVICE_NOT_DISCOVERED) {
            message = resources.getString(R.string.connection_error_device_not_discovered)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(message)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                if (connectionFailedModel.failedType == FailedType.DEVICE_NOT_DISCOVERED) {
                    viewModel.startDiscovery()
                }
            }
            .create()
            .run {
                show()
                // getButton returns the button only after the dialog has been shown, which is why
                // the text style is applied after show().
                getButton(AlertDialog.BUTTON_POSITIVE)?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
            }
    }

    private fun setupDiscoveredDevicesRecyclerView() {
        binding?.let {
            it.connectionDeviceDiscoveredRecyclerView.layoutManager = LinearLayoutManager(context)
            // In the discovered list, tapping a row connects to that device, and edit and unmerge
            // go to the view model. The remove and disconnect callbacks are empty for this list.
            discoveredDevicesAdapter = ConnectionListAdapter(object : ConnectionListAdapterListener {
                override fun onViewHolderSelected(item: ConnectionListItem) {
                    viewModel.connectDiscoveredDevice(item)
                }

                override fun onRemoveButtonSelected(item: ConnectionListSingleItem) {
                }

                override fun onDisconnectButtonSelected(item: ConnectionListItem) {
                }

                override fun onEditButtonSelected(item: ConnectionListSingleItem) {
                    ChangeDeviceAliasDialogFragment(item, object : ChangeDeviceAliasDialogFragment.ChanceDeviceAliasCallback {
                        override fun onChangeName(item: ConnectionListSingleItem, newAliasName: String) {
                            viewModel.editDiscoveredDeviceName(item, newAliasName)
                        }
                    }).show(parentFragmentManager)
                }

                override fun onUnmergeButtonSelected(item: ConnectionListMergeGroupItem) {
                    viewModel.unmergeItem(item)
                }
            })

            it.connectionDeviceDiscoveredRecyclerView.adapter = discoveredDevicesAdapter

            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).let { decoration ->
                it.connectionDeviceDiscoveredRecyclerView.addItemDecoration(decoration)
            }

            viewModel.discoveredDevices.observe(viewLifecycleOwner, { devices ->
                discoveredDevicesAdapter?.updateData(ArrayList(devices))
                handleNoAvailableDevicesTextViewVisibility(devices.isEmpty())
                // The demo-mode controls depend only on the bonded list, but they are recomputed
                // here too because both observers can fire in either order.
                handleConnectToDemoModeTextViewVisibility()
            })
        }
    }

    private fun setupBondedDevicesRecyclerView() {
        binding?.let {
            it.connectionBondedDevicesRecyclerView.layoutManager = LinearLayoutManager(context)
            // In the bonded list, tapping a row connects to that device. Remove, disconnect,
            // rename and unmerge are all forwarded to the view model.
            bondedDevicesAdapter = ConnectionListAdapter(object : ConnectionListAdapterListener {
                override fun onViewHolderSelected(item: ConnectionListItem) {
                    viewModel.connectBondedDevice(item)
                }

                override fun onRemoveButtonSelected(item: ConnectionListSingleItem) {
                    viewModel.removeBondedDevice(item)
                }

                override fun onDisconnectButtonSelected(item: ConnectionListItem) {
                    viewModel.onDisconnectButtonSelected(item)
                }

                override fun onEditButtonSelected(item: ConnectionListSingleItem) {
                    ChangeDeviceAliasDialogFragment(item, object : ChangeDeviceAliasDialogFragment.ChanceDeviceAliasCallback {
                        override fun onChangeName(item: ConnectionListSingleItem, newAliasName: String) {
                            viewModel.editBondedDeviceName(item, newAliasName)
                        }
                    }).show(parentFragmentManager)
                }

                override fun onUnmergeButtonSelected(item: ConnectionListMergeGroupItem) {
                    viewModel.unmergeItem(item)
                }
            })

            it.connectionBondedDevicesRecyclerView.adapter = bondedDevicesAdapter

            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).let { decoration ->
                it.connectionBondedDevicesRecyclerView.addItemDecoration(decoration)
            }
            // Whenever the bonded list updates, the adapter is refreshed, the "no bonded devices"
            // text is shown or hidden depending on whether the list is empty, and the demo-mode
            // controls are recomputed.
            viewModel.bondedDevices.observe(viewLifecycleOwner, { devices ->
                bondedDevicesAdapter?.updateData(ArrayList(devices))
                handleNoConnectedDevicesTextViewVisibility(devices.isEmpty())
                handleConnectToDemoModeTextViewVisibility()
            })
        }
    }

    private fun handleConnectToDemoModeTextViewVisibility() {
        binding?.let {
            // Only a list that has been emitted and is empty shows the demo message and button. If
            // bondedDevices has no value yet, size resolves to null, null == 0 is false, and both
            // stay hidden. For example, a first discovered-list update that arrives before any
            // bonded value keeps the demo controls hidden.
            if (viewModel.bondedDevices.value?.size == 0) {
                it.connectionBondedDevicesSwitchToDemoMessageTextview.isVisible = true
                it.connectionDemoModeButton.isVisible = true
            } else {
                it.connectionBondedDevicesSwitchToDemoMessageTextview.isVisible = false
                it.connectionDemoModeButton.isVisible = false
            }
        }
    }

    /**
     * The flag maps directly to visibility: true when the discovered list is empty, so the
     * "nothing discovered" title appears.
     */
    private fun handleNoAvailableDevicesTextViewVisibility(isVisible: Boolean) {
        binding?.let {
            if (isVisible) {
                it.connectionNoDeviceDiscoveredTitleTextView.isVisible = true
            } else {
                it.connectionNoDeviceDiscoveredTitleTextView.isVisible = false
            }
        }
    }

    /**
     * Same mapping for the bonded list. An empty list shows the "no bonded device" title.
     */
    private fun handleNoConnectedDevicesTextViewVisibility(isVisible: Boolean) {
        binding?.let {
            if (isVisible) {
                it.connectionNoBondedDeviceTitleTextView.isVisible = true
            } else {
                it.connectionNoBondedDeviceTitleTextView.isVisible = false
            }
        }
    }

    /**
     * The connected states can be observed more than once. If navigate is called when the current
     * destination has no such action, the navigation library throws, and this catch only prints
     * the exception and keeps the screen running.
     */
    private fun navigateToSensoWashFragment() {
        try {
            activity?.run {
                findNavController(R.id.navHostFragmentContainer)?.navigate(R.id.fromConnectionToSensoWashFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
