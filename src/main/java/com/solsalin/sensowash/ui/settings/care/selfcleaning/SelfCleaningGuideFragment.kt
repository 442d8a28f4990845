/*
 * Builds the three-page self cleaning guide. It creates one view model from the shared connection
 * manager and passes that same instance to every page, so the pages share process state, remaining
 * time and the success flag.
 */
package com.solsalin.sensowash.ui.settings.care.selfcleaning

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.settings.care.CareGuideFragment
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel.SelfCleanGuideViewModel
import com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel.SelfCleanGuideViewModelFactory

class SelfCleaningGuideFragment : CareGuideFragment() {

    class FragmentPageFactory {
        fun createFragments(viewModel: SelfCleanGuideViewModel): List<GareGuidePageFragment> {
            return ArrayList<GareGuidePageFragment>().apply {
                add(SelfCleaningPage1Fragment(viewModel))
                add(SelfCleaningPage2Fragment(viewModel))
                // Pages are added in the order start, countdown, result.
                add(SelfCleaningPage3Fragment(viewModel))
            }
        }
    }

    /**
     * lazy defers requireContext until first access, when the fragment is attached.
     */
    val viewModel: SelfCleanGuideViewModel by lazy {
        SelfCleanGuideViewModelFactory(ConnectionManagerFactory.getInstance(requireContext()))
            .create(SelfCleanGuideViewModel::class.java)
    }

    override fun setTitle(title: String) {
        // The incoming title is not used; the self cleaning string is always set.
        super.setTitle(resources.getString(R.string.care_self_cleaning))
    }

    override fun createFragments(): List<GareGuidePageFragment> {
        return FragmentPageFactory().createFragments(viewModel)
    }
}
