package com.solsalin.sensowash.ui.sensowash.detail.rearwash

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.BaseComfortWashFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.ComfortWashFunctionBaseViewModel
import com.solsalin.sensowash.ui.sensowash.detail.rearwash.viewmodel.RearWashFunctionViewModel
import com.solsalin.sensowash.ui.sensowash.detail.rearwash.viewmodel.RearWashFunctionViewModelFactory

internal class RearWashFunctionFragment : BaseComfortWashFunctionFragment() {

    /**
     * Held in the fragment's view model store, so it is cleared when the fragment is removed;
     * requireContext() means that access must happen after the fragment is attached.
     */
    private val rearWashViewModel
        get() = ViewModelProvider(this, RearWashFunctionViewModelFactory(ConnectionManagerFactory.getInstance(requireContext()))).get(
            RearWashFunctionViewModel::class.java
        )

    /**
     * The base class reads this property, so it hands back the rear wash instance that the store
     * holds.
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
