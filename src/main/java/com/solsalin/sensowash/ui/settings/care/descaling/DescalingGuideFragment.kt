/*
 * Hosts the descaling guide, building one DescalingGuideViewModel lazily and handing it to every
 * page it creates. createFragments picks the page list from the descaling type reported by the
 * connected toilet's variant manager. It falls back to the ClassicEU list when no toilet is
 * connected or the type matches no named branch.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.settings.care.CareGuideFragment
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModelFactory
import com.solsalin.sensowash.variants.DescalingType
import com.solsalin.sensowash.variants.VariantManager

class DescalingGuideFragment : CareGuideFragment() {
    /**
     * Created on first access, which must happen while the fragment is attached because
     * requireContext throws otherwise. The factory's create is called directly rather than through
     * a ViewModelProvider.
     */
    val viewModel: DescalingGuideViewModel by lazy {
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())
        val factory = DescalingGuideViewModelFactory(connectionManager)
        factory.create(DescalingGuideViewModel::class.java)
    }

    /**
     * Ignores the title passed in and always forwards the care_descaling string to the base
     * implementation.
     */
    override fun setTitle(title: String) {
        super.setTitle(resources.getString(R.string.care_descaling))
    }

    /**
     * Returns null when there is no connected toilet.
     */
    fun getVariantManager(): VariantManager? = ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager

    override fun createFragments(): List<GareGuidePageFragment> {
        // A null manager makes the subject null. Null matches no enum entry, so it falls to else,
        // which also yields ClassicEU, the same list the default branch gives.
        return when (getVariantManager()?.getDescalingType()) {
            DescalingType.default,
            DescalingType.ClassicEU -> DescalingFragmentPageFactory().createFragmentsClassicEU(
                viewModel
            )
            DescalingType.starckPlusLiteEU -> DescalingFragmentPageFactory().createFragmentsFPlus(
                viewModel
            )
            DescalingType.starckPlusLiteNonEU -> DescalingFragmentPageFactory().createFragmentsFNonEU(
                viewModel
            )
            DescalingType.iPlusLite -> DescalingFragmentPageFactory().createFragmentsIPlus(
                viewModel
            )
            DescalingType.ClassicNonEu -> DescalingFragmentPageFactory().createFragmentsClassicNonEU(
                viewModel
            )
            DescalingType.SensoWashU -> DescalingFragmentPageFactory().createFragmentsSeWaU(
                viewModel
            )
            else -> DescalingFragmentPageFactory().createFragmentsClassicEU(viewModel)
        }
    }
}
