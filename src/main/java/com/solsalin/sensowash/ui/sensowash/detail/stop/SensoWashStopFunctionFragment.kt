/*
 * Shows the stop screen by inflating its layout and putting the connected toilet's product image,
 * taken from its variant manager, into the image view. The view model comes straight from the
 * factory's create call rather than from a ViewModelProvider, so it belongs to this fragment
 * instance alone and is not kept in a view model store.
 */
package com.solsalin.sensowash.ui.sensowash.detail.stop

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.databinding.FragmentSensoWashStopBinding
import com.solsalin.sensowash.ui.sensowash.detail.stop.viewmodel.StopFunctionViewModel
import com.solsalin.sensowash.ui.sensowash.detail.stop.viewmodel.StopFunctionViewModelFactory
import com.solsalin.sensowash.variants.VariantManager

internal class SensoWashStopFunctionFragment : Fragment() {
    /**
     * Lazy, so requireContext runs on first use, which must come after the fragment is attached.
     */
    private val viewModel: StopFunctionViewModel by lazy {
        StopFunctionViewModelFactory(
            ConnectionManagerFactory.getInstance(requireContext())
        ).create(
            StopFunctionViewModel::class.java
        )
    }

    private var binding: FragmentSensoWashStopBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSensoWashStopBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Looked up again on every read; null when connectedToilet is null or has no variant manager,
     * and then no image is set.
     */
    private val variantManager: VariantManager? get() = ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            variantManager?.getHomeScreenProductImage()?.let {
                val drawable: Drawable? = AppCompatResources.getDrawable(requireContext(), it)
                binding!!.sensoWashStopFragmentImageView.setImageDrawable(drawable)
            }
        }
    }
}
