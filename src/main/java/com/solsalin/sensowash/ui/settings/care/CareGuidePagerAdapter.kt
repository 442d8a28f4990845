/*
 * Serves a fixed list of prebuilt guide pages to a ViewPager2 and lets those pages move the pager
 * themselves through PageAdapterInterface. Next-page checks are worked out from the pager's
 * current item, so they match wherever the pager stands.
 */
package com.solsalin.sensowash.ui.settings.care

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

class CareGuidePagerAdapter(
    val pages: List<GareGuidePageFragment>,
    fragmentActivity: FragmentActivity,
    private val viewPager: ViewPager2,
) : FragmentStateAdapter(fragmentActivity),
    PageAdapterInterface {

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt page at that index after giving it this adapter, so the page can
        // request the next page.
        return pages[position].apply { this.setPageAdapterInterface(this@CareGuidePagerAdapter) }
    }

    override fun getNextPageFragment(): Fragment? {
        return if (hasNextItem()) pages[getNextItemPosition()] else null
    }

    override fun showNextPage() {
        if (hasNextItem()) {
            viewPager.setCurrentItem(getNextItemPosition(), true)
        }
    }

    override fun navigateToLastFragment() {
        // pages.size is one past the last index; ViewPager2 clamps it, so this lands on the last
        // page.
        viewPager.setCurrentItem(pages.size, true)
    }

    /**
     * With 3 pages at item 1, the next position is 2, so a next page exists. At item 2 the next
     * position is 3, so showNextPage does nothing and getNextPageFragment returns null.
     */
    private fun hasNextItem(): Boolean {
        // Current item is zero indexed, so getNextItemPosition returns the index of the NEXT item
        return getNextItemPosition() < pages.size
    }

    private fun getNextItemPosition(): Int {
        return viewPager.currentItem + 1
    }
}
