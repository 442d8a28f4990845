/*
 * Base screen for a multi-page care guide: subclasses supply the pages through createFragments and
 * the heading through setTitle, and this class places the pages in a ViewPager2 with a dots
 * indicator. onViewCreated clears the title, installs an up-navigation menu handler, builds the
 * pager, and attaches the indicator only after that.
 */
package com.solsalin.sensowash.ui.settings.care

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentGuideViewPagerBinding
import com.solsalin.sensowash.ui.MainActivity

open class CareGuideFragment : Fragment() {

    private var binding: FragmentGuideViewPagerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.setupDrawer()

        binding = FragmentGuideViewPagerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("")
        addMenuProvider()

        val fragments = createFragments()
        setupViewPager(fragments)
        setupDotsIndicator(fragments.size)
    }

    /**
     * The default returns no pages, which gives an empty pager; subclasses override it.
     */
    open fun createFragments(): List<GareGuidePageFragment> {
        return listOf()
    }

    open fun setTitle(title: String) {
        binding?.viewPagerTitleText?.text = title
    }

    private fun setupViewPager(fragments: List<GareGuidePageFragment>) {
        binding?.viewPager?.apply {
            adapter = CareGuidePagerAdapter(fragments, activity as FragmentActivity, this)
            // Keeps up to five pages on each side of the current one alive. Swiping is off, so
            // pages change only from code such as showNextPage.
            offscreenPageLimit = 5
            isUserInputEnabled = false
        }
    }

    private fun setupDotsIndicator(pagesCount: Int) {
        binding?.apply {
            // Attached after setupViewPager has set the adapter, so the indicator sees the pages.
            pagerIndicator.attachTo(viewPager)
            pagerIndicator.dotsClickable = false
            // The dots are hidden only when there is exactly one page; INVISIBLE keeps their space
            // in the layout.
            if (pagesCount == 1) {
                pagerIndicator.visibility = View.INVISIBLE
            }
        }
    }

    private fun addMenuProvider() {
        // Bound to viewLifecycleOwner, so the provider is removed when this view is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // no-op
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home || menuItem.itemId == R.id.up) {
                    // navigateUp throws IllegalStateException when no NavController is found; in
                    // that case a back press is sent instead.
                    try {
                        findNavController().navigateUp()
                    } catch (e: IllegalStateException) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
                // Returns true for every item, including items that are not handled above.
                return true
            }
        }, viewLifecycleOwner)
    }
}
