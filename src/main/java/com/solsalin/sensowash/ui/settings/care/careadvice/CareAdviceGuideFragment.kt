/*
 * Lists the six cleaning-advice tiles in a RecyclerView whose adapter is an anonymous class built
 * in onViewCreated; each tile's text and click target come from its position in
 * CareAdviceItemViewHolder.bindItem.
 */
package com.solsalin.sensowash.ui.settings.care.careadvice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solsalin.sensowash.databinding.FragmentCareGuideCleaningAdviceBinding
import com.solsalin.sensowash.databinding.LayoutCleaningAdviceTileBinding

class CareAdviceGuideFragment : Fragment() {
    /**
     * lateinit: set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentCareGuideCleaningAdviceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentCareGuideCleaningAdviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tileView.adapter = object : RecyclerView.Adapter<CareAdviceItemViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CareAdviceItemViewHolder {
                val itemBinding = LayoutCleaningAdviceTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CareAdviceItemViewHolder(itemBinding)
            }

            override fun onBindViewHolder(holder: CareAdviceItemViewHolder, position: Int) {
                // The hosting activity is passed so the holder's click listener can find that
                // activity's nav host.
                holder.bindItem(position, requireActivity())
            }

            override fun getItemCount(): Int {
                // Must stay in step with positions 0 to 5 handled by the holder and the detail
                // page.
                return 6 //Number of tiles shown in the menu
            }
        }
    }
}
