/*
 * Creates, configures and shows BottomDialogFragment instances in three presets that differ in
 * cancel and hide rules. Every public method goes through the private showBottomSheetDialog, which
 * sets the child, full-screen flag and dismissibility before calling show, because the dialog
 * reads these only while it is created and started.
 */
package com.solsalin.sensowash.ui.information

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class BottomSheetDialogPresenter {

    fun showBottomSheetDialog(childFragment: Fragment, activity: FragmentActivity, tag: String) {
        // Cancelable and hideable, not full screen.
        showBottomSheetDialog(childFragment, activity, true, true, tag, false)
    }

    fun showNonDismissableBottomSheetDialog(childFragment: Fragment, activity: FragmentActivity, tag: String) {
        // Neither cancelable nor hideable, so the user cannot close it by back, outside tap or
        // swipe; code must dismiss it.
        showBottomSheetDialog(childFragment, activity, false, false, tag, false)
    }

    @JvmOverloads
    fun showReturnableBottomSheetDialog(childFragment: Fragment, activity: FragmentActivity, tag: String?,  isFullScreen: Boolean = false): BottomDialogFragment  {
        return showBottomSheetDialog(childFragment, activity, true, false, tag, isFullScreen)
    }

    private fun showBottomSheetDialog(
        childFragment: Fragment,
        activity: FragmentActivity,
        canBeDismissed: Boolean,
        canBeHidden: Boolean,
        tag: String?,
        isFullScreen: Boolean
    ): BottomDialogFragment {
        val dialogFragment = BottomDialogFragment()
        dialogFragment.addFragment(childFragment)
        dialogFragment.fullScreen = isFullScreen
        dialogFragment.setDismissible(canBeDismissed, canBeHidden)
        // A null tag is accepted here.
        dialogFragment.show(activity.supportFragmentManager, tag)
        return dialogFragment
    }

}
