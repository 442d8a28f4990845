/*
 * Shows a page in a WebView, either as a navigation destination or as the child of a
 * BottomDialogFragment. The page path always comes from navigation arguments; newInstance writes
 * those arguments by hand for dialog use. On view creation it registers an up-button handler, may
 * force dark rendering, and loads the path. Up dismisses the hosting dialog in dialog mode;
 * otherwise it navigates up, falling back to the back dispatcher.
 */
package com.solsalin.sensowash.ui.information

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.solsalin.sensowash.databinding.FragmentInfoWebviewBinding

/**
 * When the framework re-creates this fragment through the no-argument constructor,
 * displayedAsDialog goes back to false.
 */
class InformationWebViewFragment(val displayedAsDialog: Boolean = false) : Fragment() {

    companion object {
        const val htmlBasePathLegal = "file:///android_asset/legal/html"

        @JvmStatic
        fun newInstance(htmlPath: String): InformationWebViewFragment {
            val fragment = InformationWebViewFragment(true)
            // The bundle has the same form navArgs reads, so args works even outside a navigation
            // graph.
            fragment.arguments = InformationWebViewFragmentArgs.Builder(htmlPath).build().toBundle()
            return fragment
        }
    }

    private var binding: FragmentInfoWebviewBinding? = null
    /**
     * Resolved lazily on first access; navArgs throws if the fragment has no arguments.
     */
    private val args: InformationWebViewFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentInfoWebviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The feature requirement is checked at runtime before setForceDark is called.
     */
    @SuppressLint("RequiresFeature")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            addMenuProvider()
            with(binding.infoWebview) {
                // isNightModeActive returns false from API 33 on, so forced dark applies only on
                // older versions.
                if (isNightModeActive() && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                }
                args.htmlPath.let {
                    // An empty path loads nothing, leaving the WebView blank.
                    if (it.isNotEmpty()) {
                        loadUrl(it)
                    }
                }
            }
        }
    }

    /**
     * Below API 30 the night bits of uiMode are masked: uiMode 0x21 & UI_MODE_NIGHT_MASK 0x30
     * gives 0x20, which is UI_MODE_NIGHT_YES, so the result is true.
     */
    private fun isNightModeActive(): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                false
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                resources.configuration.isNightModeActive
            }
            else -> {
                when (resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> true
                    else -> false
                }
            }
        }
    }

    private fun addMenuProvider() {
        activity?.apply {
            // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so
            // view re-creation does not stack providers.
            addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        // Returning true for every item marks every selection as handled,
                        // including items this provider did not create.
                        android.R.id.home -> {
                            navigateBack()
                            true
                        }
                        else -> true
                    }
                }
            }, viewLifecycleOwner)
        }
    }

    private fun navigateBack() {
        if(displayedAsDialog){
            (parentFragment as? BottomDialogFragment)?.dismiss()
            return
        }
        try {
            findNavController().navigateUp()
        } catch (e: IllegalStateException) {
            activity?.let { activity ->
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
