/*
 * Hosts a caller-supplied child fragment inside a Material bottom sheet dialog. Callers must set
 * everything before show: addFragment stores the child, setDismissible sets cancel and hide rules,
 * and fullScreen requests full height. When the dialog appears, its show listener expands the
 * sheet, and onStart can stretch it to MATCH_PARENT. onViewCreated then places the child into the
 * empty layout's frame.
 */
package com.solsalin.sensowash.ui.information

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomDialogFragment : BottomSheetDialogFragment() {

    private var mBehavior: BottomSheetBehavior<*>? = null
    /**
     * This is read only inside the dialog's show listener, so setDismissible has to run before the
     * dialog is shown to affect hideability.
     */
    private var mCanBeHidden = false
    var fullScreen = false

    private var mChildFragment: Fragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_empty, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                // design_bottom_sheet is the Material sheet container; it is looked up in the show
                // listener because the view exists by then.
                mBehavior = BottomSheetBehavior.from(it)
                mBehavior?.isHideable = mCanBeHidden
                mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // Peek height is set to the full display height in pixels, so the collapsed state
                // is as tall as the screen instead of a partial peek.
                mBehavior?.peekHeight = resources.displayMetrics.heightPixels
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The flag is checked on every start, so it must be set before show() to take effect the
        // first time.
        if (fullScreen) {
            showFullScreen()
        }
    }

    private fun showFullScreen() {
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { frameLayout ->
                BottomSheetBehavior.from(frameLayout).state = BottomSheetBehavior.STATE_EXPANDED
                val layoutParams = frameLayout.layoutParams
                // MATCH_PARENT makes the sheet fill the screen even when its content is shorter.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Committing through childFragmentManager makes this dialog the child's parentFragment;
        // without addFragment the frame stays empty.
        mChildFragment?.let { childfragment ->
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_bottom_empty_frame_layout, childfragment)
                .commit()
        }
    }

    fun setDismissible(canBeDismissed: Boolean, canBeHidden: Boolean) {
        mCanBeHidden = canBeHidden
        // With isCancelable false, neither the back button nor a tap outside closes the dialog.
        isCancelable = canBeDismissed
    }

    fun addFragment(childFragment: Fragment) {
        // Only a reference is kept; the transaction happens in onViewCreated.
        this.mChildFragment = childFragment
    }
}
