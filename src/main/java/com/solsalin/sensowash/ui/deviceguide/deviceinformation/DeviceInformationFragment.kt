/*
 * Shows labelled device detail rows, a fixed app version row and a list of error codes. The
 * fragment titles each row first. It then observes one LiveData per row from the view model and
 * asks the view model to fetch, so each row fills in or hides as its value arrives. The product
 * image and a name come from the view model's variant manager when it returns one. Tapping an
 * error code opens a warning dialog for that code.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.databinding.FragmentDeviceInformationBinding
import com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.DeviceInformationViewModel
import com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.DeviceInformationViewModelFactory
import com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.adapter.DeviceInformationErrorCodeAdapter
import com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel.adapter.DeviceInformationErrorCodeAdapterListener
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialogItem

class DeviceInformationFragment : Fragment(), DeviceInformationErrorCodeAdapterListener {

    /**
     * Set in onCreateView. Every access uses a safe call, so UI updates do nothing while it is
     * null.
     */
    private var binding: FragmentDeviceInformationBinding? = null

    /**
     * Created in onViewCreated with this fragment as listener, so taps on error codes reach
     * onItemTapped.
     */
    private var adapter: DeviceInformationErrorCodeAdapter? = null

    /**
     * Built on first access by calling the factory's create directly. requireContext means this
     * access throws if the fragment is not attached.
     */
    private val viewModel: DeviceInformationViewModel by lazy {
        DeviceInformationViewModelFactory(ConnectionManagerFactory.getInstance(requireContext())).create(
            DeviceInformationViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDeviceInformationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DeviceInformationErrorCodeAdapter().also {
            it.listener = this
        }
        binding?.errorCodeRecyclerView?.adapter = adapter

        // Runs after the adapter is attached, so the errorCodes observer has an adapter to fill.
        setupUi()
    }

    /**
     * Order matters: titles are set first, then the observers are registered and the fetch starts,
     * then the variant-based image and name are applied.
     */
    private fun setupUi() {
        binding?.apply {
            productName.apply {
                deviceInfoRowTitle.text = getString(R.string.device_info_product_name)
            }
            articleNumber.apply {
                deviceInfoRowTitle.text = getString(R.string.device_info_article_number)
            }
            serialNumber.apply {
                deviceInfoRowTitle.text = getString(R.string.device_info_serial_number)
            }
            softwareVersion.apply {
                deviceInfoRowTitle.text = getString(R.string.device_info_software_version)
            }
            hardwareVersion.apply {
                deviceInfoRowTitle.text = getString(R.string.device_info_hardware_version)
            }
            firmwareVersion.apply {
                deviceInfoRowTitle.text = getString(R.string.device_info_firmware_version)
            }
            appVersion.apply {
                // This row hides its divider and shows fixed text instead of an observed value.
                deviceInfoRowDivider.divider.visibility = View.GONE
                deviceInfoRowTitle.text = getString(R.string.device_info_app_version)
                deviceInfoRowMessage.text = "2.1.17"
            }
        }
        setupObserves()
        setProductImage()
        // The variant-manager text is set here, but LiveData delivers to view observers only once
        // the view lifecycle is started. The productNameString observer can therefore still
        // replace this text or hide the row.
        setProductName()
    }

    private fun setProductImage() {
        binding?.apply {
            // getVariantManager may return null. In that case no drawable is set and the image
            // from the layout stays.
            val productImage = viewModel.getVariantManager()?.getDeviceInformationProductImage()
            productImage?.let {
                val drawable =
                    AppCompatResources.getDrawable(
                        requireContext(), productImage
                    )
                this.productImage.setImageDrawable(drawable)
            }
        }
    }

    private fun setProductName() {
        binding?.apply {
            // This is a string resource id. If it is null, the row's message is left unchanged.
            val productNameID = viewModel.getVariantManager()?.getProductName()
            productNameID?.let {
                productName.deviceInfoRowMessage.text =
                    resources.getString(productNameID)
            }
        }
    }

    private fun setupObserves() {
        binding?.apply {
            // Unlike the other rows, this row tests for null rather than blank.
            viewModel.productNameString.observe(viewLifecycleOwner) {
                if (it != null) {
                    productName.deviceInfoRowMessage.text = it
                } else {
                    productName.deviceInformationRow.isVisible = false
                }
            }

            // A blank value, such as an empty or whitespace-only string, hides the whole row.
            // Nothing here makes the row visible again, so a later non-blank value only updates
            // text in a hidden row.
            viewModel.articleNumber.observe(viewLifecycleOwner) {
                if (it.isNotBlank()) {
                    articleNumber.deviceInfoRowMessage.text = it
                } else {
                    articleNumber.deviceInformationRow.isVisible = false
                }
            }

            viewModel.serialNumber.observe(viewLifecycleOwner) {
                if (it.isNotBlank()) {
                    serialNumber.deviceInfoRowMessage.text = it
                } else {
                    serialNumber.deviceInformationRow.isVisible = false
                }
            }

            viewModel.softwareVersion.observe(viewLifecycleOwner) {
                if (it.isNotBlank()) {
                    softwareVersion.deviceInfoRowMessage.text = it
                } else {
                    softwareVersion.deviceInformationRow.isVisible = false
                }
            }

            viewModel.hardwareVersion.observe(viewLifecycleOwner) {
                if (it.isNotBlank()) {
                    hardwareVersion.deviceInfoRowMessage.text = it
                } else {
                    hardwareVersion.deviceInformationRow.isVisible = false
                }
            }

            viewModel.firmwareVersion.observe(viewLifecycleOwner) {
                if (it.isNotBlank()) {
                    firmwareVersion.deviceInfoRowMessage.text = it
                } else {
                    firmwareVersion.deviceInformationRow.isVisible = false
                }
            }

            viewModel.errorCodes.observe(viewLifecycleOwner) {
                // A null list is skipped, so the adapter keeps whatever data it had.
                if (it != null) adapter?.setData(it)
            }

            viewModel.imageId.observe(viewLifecycleOwner) {
            }

            // Called only after every observer is registered, so each value the fetch posts
            // reaches its row.
            viewModel.fetchDeviceInformation()
        }
    }

    /**
     * Builds the dialog from the code's localized title and description, passes null for the third
     * field, and carries the raw code.
     */
    override fun onItemTapped(item: ErrorCode) {
        val dialogItem = WarningDialogItem(
            item.getTitle(requireContext()),
            item.getDescription(requireContext()),
            null,
            item.code
        )

        val warningDialog = WarningDialog(dialogItem)
        // Closing only dismisses the dialog. No other action follows.
        warningDialog.setCloseAction {
            it.dismiss()
        }

        // Shown through the parent fragment manager, so the dialog belongs to this fragment's
        // host.
        warningDialog.show(parentFragmentManager)
    }
}
