/*
 * Shows a fixed description screen for the full flush function. onCreateView inflates the shared
 * no-details layout, and onViewCreated, which runs after it, writes the full flush title and
 * description strings into that layout; nothing here talks to the toilet.
 */
package com.solsalin.sensowash.ui.sensowash.detail.fullflush

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.FragmentSensoWashFunctionsNoDetailsBinding

class FullFlushFunctionFragment : Fragment() {
    /**
     * Holds the inflated layout; stays null until onCreateView runs, and the safe calls below do
     * nothing while it is null.
     */
    private var binding: FragmentSensoWashFunctionsNoDetailsBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The root is returned unattached so the fragment manager can add it to the container
        // itself.
        binding = FragmentSensoWashFunctionsNoDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.javaClass.simpleName,"Current details screen is Full flush")
        binding?.apply {
            sensoWashFragmentFunctionsNoDetailsFragmentTitle.text =
                    getString(R.string.flush_full)
            sensoWashFragmentFunctionsNoDetailsFragmentSubtitle.text =
                    getString(R.string.flush_full_description)
        }
    }
}
