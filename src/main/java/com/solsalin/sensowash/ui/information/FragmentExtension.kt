/*
 * Shows the HTML path full screen in a returned bottom sheet that is cancelable but not hideable.
 */
package com.solsalin.sensowash.ui.information

import androidx.fragment.app.Fragment

fun Fragment.showHtmlDialog(pathToHTML: String): BottomDialogFragment{
    return BottomSheetDialogPresenter().showReturnableBottomSheetDialog(
        InformationWebViewFragment.newInstance(pathToHTML),
        requireActivity(),
        tag = null,
        isFullScreen = true
    )
}
