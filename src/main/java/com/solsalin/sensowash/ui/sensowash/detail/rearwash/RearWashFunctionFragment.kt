package com.solsalin.sensowash.ui.sensowash.detail.rearwash

import android.os.Bundle
import android.util.Log
import android.view.View
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.BaseComfortWashFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.ComfortWashFunctionBaseViewModel
import com.solsalin.sensowash.ui.sensowash.detail.rearwash.viewmodel.RearWashFunctionViewModel
import com.solsalin.sensowash.ui.sensowash.detail.rearwash.viewmodel.RearWashFunctionViewModelFactory

internal class RearWashFunctionFragment : BaseComfortWashFunctionFragment() {

    /**
     * Created on first access; requireContext() means that access must happen after the fragment
     * is attached.
     */
    private val rearWashViewModel by lazy {
        RearWashFunctionViewModelFactory(ConnectionManagerFactory.getInstance(requireContext())).create(
            RearWashFunctionViewModel::class.java
        )
    }

    /**
     * The base class reads this property, so it hands back the same lazily built rear wash
     * instance every time.
     */
    override val viewModel: ComfortWashFunctionBaseViewModel get() = rearWashViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(javaClass.simpleName, "Current details screen is Rear wash")

        // The title is stored on the view model first, and the label shows that stored value.
        rearWashViewModel.title = getString(R.string.rearwash)
        binding.fragmentTitle.text = rearWashViewModel.title
    }
}
