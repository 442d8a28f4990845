/*
 * Hosts the three-page UVC light care guide and builds one view model from the shared connection
 * manager. It hands that same view model to every page, so all pages observe and drive one shared
 * state. The title is always the UVC light string, and pausing the guide also pauses the view
 * model.
 */
package com.solsalin.sensowash.ui.settings.care.hygieneuvclight

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.settings.care.CareGuideFragment
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel.HygieneUvcLightGuideViewModel
import com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel.HygieneUvcLightGuideViewModelFactory
import com.solsalin.sensowash.variants.VariantManager

class HygieneUvcLightGuideFragment : CareGuideFragment() {

    /**
     * Built on first access with the factory called directly, so it belongs to this fragment
     * object; requireContext throws if that first access happens while the fragment is detached.
     */
    val viewModel: HygieneUvcLightGuideViewModel by lazy {
        val factory = HygieneUvcLightGuideViewModelFactory(
            ConnectionManagerFactory.getInstance(requireContext())
        )
        factory.create(HygieneUvcLightGuideViewModel::class.java)
    }

    /**
     * Looked up again on every read; it is null whenever the connection manager has no connected
     * toilet.
     */
    val variantManager: VariantManager?
        get() = ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager

    /**
     * The passed title is ignored and the fixed UVC light title is always handed to the base
     * class.
     */
    override fun setTitle(title: String) {
        super.setTitle(resources.getString(R.string.care_hygiene_comfort_uvc_light))
    }

    /**
     * All three pages get the same view model instance, which is what lets later pages see state
     * changed on earlier ones.
     */
    override fun createFragments(): List<GareGuidePageFragment> = arrayListOf(
        HygieneUvcLightPage1Fragment(viewModel),
        HygieneUvcLightPage2Fragment(viewModel),
        HygieneUvcLightPage3Fragment(viewModel)
    )

    override fun onResume() {
        super.onResume()
    }

    /**
     * The base pause runs first, then the view model is told.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }
}
