/*
 * Shows the static support contact layout by inflating its binding. The binding is not kept, so
 * the fragment has no later access to its views.
 */
package com.solsalin.sensowash.ui.settings.deviceguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.solsalin.sensowash.databinding.FragmentSupportContactBinding

class SupportContactFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSupportContactBinding.inflate(inflater, container, false)
        return binding.root
    }
}
