/*
 * Shows the lady wash detail screen by reusing the comfort-wash base fragment with a view model
 * tied to the connected toilet's lady wash service. The base class reaches that model through the
 * overridden viewModel property. After the base's own onViewCreated finishes, this fragment stores
 * the title on the model and writes the same string into the layout title.
 */
package com.solsalin.sensowash.ui.sensowash.detail.ladywash

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.BaseComfortWashFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.comfortwash.viewmodel.ComfortWashFunctionBaseViewModel
import com.solsalin.sensowash.ui.sensowash.detail.ladywash.viewmodel.LadyWashFunctionViewModel
import com.solsalin.sensowash.ui.sensowash.detail.ladywash.viewmodel.LadyWashFunctionViewModelFactory

class LadyWashFunctionFragment : BaseComfortWashFunctionFragment() {

    /**
     * A getter because requireContext() throws before the fragment is attached. The fragment's view
     * model store holds the model, so it is cleared when the fragment is removed.
     */
    private val ladyWashViewModel: LadyWashFunctionViewModel get() {
        // Runs on every access of the getter, but only the first call builds the model; later
        // calls get the stored instance back and ignore this factory.
        val connectionManager = ConnectionManagerFactory.getInstance(requireContext())
        return ViewModelProvider(this, LadyWashFunctionViewModelFactory(connectionManager)).get(LadyWashFunctionViewModel::class.java)
    }

    /**
     * Both properties resolve to the one instance kept in this fragment's view model store.
     */
    override val viewModel: ComfortWashFunctionBaseViewModel get() = ladyWashViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d((this@LadyWashFunctionFragment).javaClass.simpleName,"Current details screen is Lady Wash")
        // This runs after super.onViewCreated returns, so the base's setup runs before the title
        // is set.
        ladyWashViewModel.title = getString(R.string.ladywash)
        binding.fragmentTitle.text = getString(R.string.ladywash)
    }
}
