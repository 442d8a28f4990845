/*
 * Builds the holiday-mode care guide. One view model is created lazily from the connection manager
 * and handed to every page, so all pages observe and drive the same holiday-mode process. The page
 * list is chosen from the connected toilet's holiday type. Every variant gets the same three steps
 * (start, timer and a closing page) and differs only in the closing page's settings.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.settings.care.CareGuideFragment
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel.HolidayModeGuideViewModel
import com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel.HolidayModeGuideViewModelFactory
import com.solsalin.sensowash.variants.HolidayType
import com.solsalin.sensowash.variants.VariantManager

class HolidayModeGuideFragment : CareGuideFragment() {

    /**
     * Created on first access, which needs the fragment attached because requireContext throws
     * otherwise. The same instance is passed into every page that createFragments builds.
     */
    val viewModel by lazy {
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())

        HolidayModeGuideViewModelFactory(connectionManager).create(HolidayModeGuideViewModel::class.java)
    }

    /**
     * The incoming title is discarded, and the empty-tank string is shown instead.
     */
    override fun setTitle(title: String) = super.setTitle(resources.getString(R.string.care_empty_tank))

    /**
     * Looked up again on each read, so it is null whenever the connection manager reports no
     * connected toilet.
     */
    val variantManager: VariantManager?
        get() {
            return ConnectionManagerFactory.getInstance(
                requireContext()
            ).connectedToilet?.variantManager
        }

    override fun createFragments(): List<GareGuidePageFragment> {
        // A null variant manager makes the when subject null, which falls to else. So the Starck F
        // EU pages are the fallback for a missing or unlisted type.
        return when (variantManager?.getHolidayType()) {
            HolidayType.starckFEU -> HolidayModeFragmentPageFactory().createFragmentsStarckFEu(viewModel)
            HolidayType.SensoWashI -> HolidayModeFragmentPageFactory().createFragmentsSensoWashI(viewModel)
            HolidayType.ClassicEU, HolidayType.default -> HolidayModeFragmentPageFactory().createFragmentsClassicEu(viewModel)
            HolidayType.SewaU -> HolidayModeFragmentPageFactory().createFragmentsSewaU(viewModel)
            else -> HolidayModeFragmentPageFactory().createFragmentsStarckFEu(viewModel)
        }
    }

    class HolidayModeFragmentPageFactory {
        fun createFragmentsStarckFEu(viewModel: HolidayModeGuideViewModel): List<GareGuidePageFragment> {
            return arrayListOf(
                HolidayModePage1Fragment(viewModel),
                HolidayModePage2OnlyTimerFragment(viewModel),
                HolidayModePage3Fragment(viewModel = viewModel, item = HolidayModePage3Item(false, R.drawable.holiday_mode_starck_f_eu)),
            )
        }
        fun createFragmentsSensoWashI(viewModel: HolidayModeGuideViewModel): List<GareGuidePageFragment> {
            return arrayListOf(
                HolidayModePage1Fragment(viewModel),
                HolidayModePage2OnlyTimerFragment(viewModel),
                HolidayModePage3Fragment(viewModel = viewModel, item = HolidayModePage3Item(true, R.drawable.holiday_mode_sensowash_i)),
            )
        }

        fun createFragmentsClassicEu(viewModel: HolidayModeGuideViewModel): List<GareGuidePageFragment> {
            return arrayListOf(
                HolidayModePage1Fragment(viewModel),
                HolidayModePage2OnlyTimerFragment(viewModel),
                HolidayModePage3Fragment(viewModel = viewModel, item = HolidayModePage3Item(true, R.drawable.holiday_mode_sensowash_classic_eu)),
            )
        }

        fun createFragmentsSewaU(viewModel: HolidayModeGuideViewModel): List<GareGuidePageFragment> {
            return arrayListOf(
                HolidayModePage1Fragment(viewModel),
                HolidayModePage2OnlyTimerFragment(viewModel),
                HolidayModePage3Fragment(viewModel = viewModel, item = HolidayModePage3Item(false, R.drawable.holiday_mode_sensowash_classic_eu)),
            )
        }
    }

    /**
     * Carries the flag and drawable passed to the third page. SewaU and ClassicEU share the
     * classic EU drawable and differ only in the flag, false versus true.
     */
    data class HolidayModePage3Item(
        val hasImage: Boolean = false,
        val imageId: Int = R.drawable.holiday_mode_sensowash_classic_eu
    )
}
