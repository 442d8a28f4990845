/*
 * Shows a full-screen, non-cancelable dialog that asks the user to accept the privacy policies.
 * The continue button starts disabled and is enabled only while the checkbox is checked. Pressing
 * it stores a flag through SharedPreferencesUtil and then invokes the constructor callback; in
 * PrivacyPoliciesManagerImpl that callback stores the terms version and dismisses the dialog. A
 * clickable span over the link text opens the data-protection HTML for the device language. It
 * uses a PrivacyPoliciesManager that the fragment creates itself in onCreateView.
 */
package com.solsalin.sensowash.ui.privacy

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.common.ui.button.SolidButton
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import com.solsalin.sensowash.ui.information.InformationType
import com.solsalin.sensowash.ui.information.showHtmlDialog

class PrivacyPolicyDialogFragment(private val onPolicyAcceptedCallback: OnPolicyAcceptedCallback) :
    DialogFragment() {

    /**
     * Null until onCreateView assigns it; the link click uses a safe call and then falls back to
     * an empty path.
     */
    private var privacyPoliciesManager: PrivacyPoliciesManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val resultView = inflater.inflate(R.layout.privacy_policies_dialog, container, false)
        val okButton = setupOkButton(resultView)

        setupCheckBox(resultView, okButton)
        setupClickableLinkTextView(resultView)

        val context = requireContext()
        // This is a separate manager from the one that showed the dialog; here it is used only to
        // look up HTML paths.
        privacyPoliciesManager = PrivacyPolicyManagerFactory.createPrivacyPolicyManager(context)
        return resultView
    }

    override fun onStart() {
        super.onStart()
        setStyle(STYLE_NORMAL, com.solsalin.sensowash.R.style.FullScreenDialog)
        // Removes the dim behind the dialog and stretches its window to fill the screen.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        );
    }

    private fun setupOkButton(resultView: View): SolidButton {
        val okButton = resultView.findViewById<SolidButton>(R.id.continue_button)
        // Starts disabled so the user must tick the checkbox before continuing.
        disableButton(okButton)
        okButton.setOnClickListener {
            val context = requireContext()
            // The flag is written before the callback runs, so it is stored even though the
            // callback dismisses this fragment.
            SharedPreferencesUtil(context).setPrivacyPoliciesAcceptedValue(true)
            onPolicyAcceptedCallback.onPolicyAccepted()
        }
        return okButton
    }

    private fun setupCheckBox(resultView: View, okButton: SolidButton) {
        val checkBox = resultView.findViewById<CheckBox>(R.id.checkbox_accept_privacy_policies)
        // The listener fires on user clicks only and copies the checked state onto all three
        // button properties, so unchecking disables the button again.
        checkBox.setOnClickListener {
            if (it is CheckBox) {
                val checked = it.isChecked
                okButton.isClickable = checked
                okButton.isFocusable = checked
                okButton.isEnabled = checked
            }
        }
    }

    private fun setupClickableLinkTextView(resultView: View) {
        val clickableLinkTextView =
            resultView.findViewById<TextView>(R.id.privacy_policy_message_link_text_field)

        val linkText = resources.getString(R.string.privacy_policies_dialog_link_text)
        val spannableString = SpannableString(linkText).apply {
            // The span covers the whole text, because indexOf of the string in itself is 0 and its
            // end is the string's length.
            setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // The path is resolved on click rather than at setup, because setup runs
                    // before onCreateView assigns privacyPoliciesManager.
                    val htmlPath =
                        privacyPoliciesManager?.getHtmlPathForSystemLocale(InformationType.DATA_PROTECTION)
                            ?: ""
                    showHtmlDialog(htmlPath)
                }
            }, this.indexOf(linkText), linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        clickableLinkTextView.apply {
            this.text = spannableString
            isClickable = true
            isFocusable = true
            this.linksClickable = true
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight hides the selection colour on tap.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    private fun disableButton(button: SolidButton) {
        button.isClickable = false
        button.isFocusable = false
        button.isEnabled = false
    }

    fun show(
        manager: FragmentManager
    ) = apply {
        // Back presses and outside touches cannot close the dialog, so it closes only when code
        // dismisses it, as the accept callback does.
        isCancelable = false
        super.show(manager, TAG)
    }

    interface OnPolicyAcceptedCallback {
        fun onPolicyAccepted()
    }

    companion object {
        const val TAG = "PrivacyPolicyDialogFragment"
    }
}
