/*
 * Shows one cleaning-advice detail page chosen by a navigation argument: onViewCreated converts
 * the string detailPageId to an index, fills the title, optional second title and three paragraphs
 * from string resources, then makes the link text a tappable span that opens the support page. The
 * binding is nullable and set only in onCreateView, so both setup steps check it before touching
 * views.
 */
package com.solsalin.sensowash.ui.settings.care.careadvice

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentCareAdviceDetailPageBinding
import com.solsalin.sensowash.ui.information.ExternalWebViewHandler

class CareAdviceDetailPageFragment : Fragment() {
    /**
     * Nullable view binding assigned in onCreateView; later code reads it behind a null check or
     * with !!.
     */
    private var binding: FragmentCareAdviceDetailPageBinding? = null
    /**
     * Read lazily from the fragment's arguments on first access; detailPageId is a string because
     * the tile sends position.toString().
     */
    val args: CareAdviceDetailPageFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCareAdviceDetailPageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            // toInt throws NumberFormatException unless the argument is a plain integer string;
            // for example the tile at position 2 sends "2", which selects the spray wand page.
            val pageId = args.detailPageId.toInt()
            // Page ids match the tile positions in CareAdviceGuideFragment
            when (pageId) {
                0 -> {
                    binding!!.title.text = resources.getString(R.string.care_ceramic)
                    binding!!.title2.text = resources.getString(R.string.care_daily_cleaning)
                    // Only the two ceramic pages make the second title visible; the other cases
                    // leave its visibility as inflated.
                    binding!!.title2.visibility = View.VISIBLE
                    binding!!.paragraph1.text = resources.getString(R.string.care_ceramic_daily_cleaning_Agent)
                    binding!!.paragraph2.text = resources.getString(R.string.care_ceramic_daily_equipment)
                    binding!!.paragraph3.text = resources.getString(R.string.care_ceramic_daily_cleaning)
                }
                1 -> {
                    binding!!.title.text = resources.getString(R.string.care_ceramic)
                    binding!!.title2.text = resources.getString(R.string.care_stubborn_clean)
                    binding!!.title2.visibility = View.VISIBLE
                    binding!!.paragraph1.text = resources.getString(R.string.care_ceramic_stubborn_cleaning_agent)
                    binding!!.paragraph2.text = resources.getString(R.string.care_ceramic_stubborn_equipment)
                    binding!!.paragraph3.text = resources.getString(R.string.care_ceramtic_stubborn_cleaning)
                }
                // Case order in the when does not matter: 3 is seat and lid and 2 is spray wand,
                // the same mapping CareAdviceItemViewHolder uses for its tile titles.
                3 -> {
                    binding!!.title.text = resources.getString(R.string.care_seat_and_lid)
                    binding!!.paragraph1.text = resources.getString(R.string.care_seatAndLid_cleaningAgent)
                    binding!!.paragraph2.text = resources.getString(R.string.care_seatAndLid_equipment)
                    binding!!.paragraph3.text = resources.getString(R.string.care_seatAndLid_cleaning)
                }
                2 -> {
                    binding!!.title.text = resources.getString(R.string.care_spray_wand_and_nozzle)
                    binding!!.paragraph1.text = resources.getString(R.string.care_spraywand_cleaningAgent)
                    binding!!.paragraph2.text = resources.getString(R.string.care_spraywant_equipment)
                    binding!!.paragraph3.text = resources.getString(R.string.care_sprayWand_cleaning)
                }
                4 -> {
                    binding!!.title.text = resources.getString(R.string.care_covers_and_side_panles)
                    binding!!.paragraph1.text = resources.getString(R.string.care_CoversAndSidePanels_cleaningAgent)
                    binding!!.paragraph2.text = resources.getString(R.string.care_CoversAndSidePanels_equipment)
                    binding!!.paragraph3.text = resources.getString(R.string.care_CoversAndSidePanels_cleaning)
                }
                5 -> {
                    binding!!.title.text = resources.getString(R.string.care_remote_control)
                    binding!!.paragraph1.text = resources.getString(R.string.care_RemoteCotronl_cleaningAgent)
                    binding!!.paragraph2.text = resources.getString(R.string.care_RemoteControl_equipment)
                    binding!!.paragraph3.text = resources.getString(R.string.care_RemoteControl_cleaning)
                }
                else -> {}
            }
            // Runs for every page id, so each detail page ends with the same support link.
            setupLinkTextField()
        }
    }

    fun setupLinkTextField() {
        // Returns without effect when the binding is null.
        val textView: TextView = binding?.linkText ?: return
        val text = resources.getString(R.string.care_cleaning_detail_more_details)
        val spannableString = SpannableString(text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ExternalWebViewHandler.loadSupportPage(this@CareAdviceDetailPageFragment)
            }
        }, text.indexOf(text), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
        textView.isClickable = true
        textView.isFocusable = true
        textView.setLinksClickable(true)
        // LinkMovementMethod routes taps on the ClickableSpan to onClick; without it the span
        // displays but does not react.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background normally drawn over the span while it is
        // pressed.
        textView.highlightColor = Color.TRANSPARENT
    }
}
