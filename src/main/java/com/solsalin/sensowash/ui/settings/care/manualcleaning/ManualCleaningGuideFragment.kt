/*
 * Builds the ordered list of manual cleaning guide pages. It picks a two-page or three-page
 * sequence from the manual cleaning type reported by the connected toilet's variant manager. One
 * view model, created lazily from the shared connection manager, is handed to every page, so all
 * pages observe and drive the same cleaning process. When no toilet is connected, the type is null
 * and the two-page sequence is used.
 */
package com.solsalin.sensowash.ui.settings.care.manualcleaning

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.settings.care.CareGuideFragment
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel.ManualCleanGuideViewModel
import com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel.ManualCleanGuideViewModelFactory
import com.solsalin.sensowash.variants.ManualCleaningType
import com.solsalin.sensowash.variants.VariantManager

/**
 * The Manual Cleaning Guide shows the pages on how to manually clean the toilet,
 * depending on the manual cleaning type of the connected toilet.
 */
class ManualCleaningGuideFragment : CareGuideFragment() {

    /**
     * Created on first access, which needs the fragment to be attached because requireContext
     * throws otherwise. Every page built by createFragments receives this same instance.
     */
    val viewModel: ManualCleanGuideViewModel by lazy {
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())
        ManualCleanGuideViewModelFactory(connectionManager).create(ManualCleanGuideViewModel::class.java)
    }

    override fun setTitle(title: String) {
        // The local value shadows the parameter, so the base class always receives the manual
        // cleaning string, whatever title is passed in.
        val title = resources.getString(R.string.care_manual_cleaning)
        super.setTitle(title)
    }

    override fun createFragments(): List<GareGuidePageFragment> {
        val manualCleaningType = getVariantManager()?.getManualCleaningType()

        // Example: a toilet reporting Classic gets Page1, DetachNozzle, Page2. Any other type, or
        // a null type, gets Page1 then Page2.
        return when {
            manualCleaningType == ManualCleaningType.iPlusLite ||
                    manualCleaningType == ManualCleaningType.Classic ||
                    manualCleaningType == ManualCleaningType.SensoWashU -> FragmentPageFactory().createManualCleaningFragmentsIPlusLite(viewModel)

            else -> FragmentPageFactory().createManualCleaningFragmentsDefault(viewModel)
        }
    }

    /**
     * Each call creates new page fragments that share the given view model. The list order is the
     * order in which the guide shows them.
     */
    class FragmentPageFactory {
        fun createManualCleaningFragmentsDefault(viewModel: ManualCleanGuideViewModel): List<GareGuidePageFragment> {
            return arrayListOf(
                ManualCleaningPage1Fragment(viewModel),
                ManualCleaningPage2Fragment(viewModel),
            )
        }

        fun createManualCleaningFragmentsIPlusLite(viewModel: ManualCleanGuideViewModel): List<GareGuidePageFragment> {
            return arrayListOf(
                ManualCleaningPage1Fragment(viewModel),
                ManualCleaningPageDetachNozzleFragment(viewModel),
                ManualCleaningPage2Fragment(viewModel),
            )
        }
    }

    /**
     * Returns null when the connection manager has no connected toilet, which sends
     * createFragments to the default pages.
     */
    fun getVariantManager(): VariantManager? {
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())
        val connectedToilet = connectionManager.connectedToilet
        return connectedToilet?.variantManager
    }
}
