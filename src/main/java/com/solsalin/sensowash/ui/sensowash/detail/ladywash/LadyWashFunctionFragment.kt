package com.solsalin.sensowash.ui.sensowash.detail.ladywash

import android.os.Bundle
import android.util.Log
import android.view.View
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.BaseComfortWashFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.ComfortWashFunctionBaseViewModel
import com.solsalin.sensowash.ui.sensowash.detail.ladywash.viewmodel.LadyWashFunctionViewModel
import com.solsalin.sensowash.ui.sensowash.detail.ladywash.viewmodel.LadyWashFunctionViewModelFactory

/**
 * Lady wash detail screen. The wash controls come from BaseComfortWashFunctionFragment, and this
 * class only supplies the view model and the title.
 */
class LadyWashFunctionFragment : BaseComfortWashFunctionFragment() {

    /**
     * Lazy because requireContext() throws before the fragment is attached. Calling the factory
     * directly creates one model for each fragment instance, on first access.
     */
    private val ladyWashViewModel: LadyWashFunctionViewModel by lazy {
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())
        LadyWashFunctionViewModelFactory(connectionManager).create(LadyWashFunctionViewModel::class.java)
    }

    override val viewModel: ComfortWashFunctionBaseViewModel get() = ladyWashViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d((this@LadyWashFunctionFragment).javaClass.simpleName,"Current details screen is Lady Wash")
        // The title goes to both the view model and the header view, so both show the same text.
        ladyWashViewModel.title = getString(R.string.ladywash)
        binding.fragmentTitle.text = getString(R.string.ladywash)
    }
}
