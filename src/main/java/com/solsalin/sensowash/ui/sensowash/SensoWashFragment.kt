/*
 * Shows the wash-function screen: it builds a grid of square buttons and a separate stop button
 * from the view model's button list, and swaps in a child detail fragment once a function has
 * started. onViewCreated wires things in order: setupButtons asks the view model to fetch buttons
 * and then observes squareButtonItems, setupMainView observes isFunctionProcessFinished, and
 * setupDialogs observes the UVC-conflict event. Every button press goes to startSensoWashFunction,
 * and the view model reports back through these LiveData streams. The view binding is held as
 * nullable, and every observer is tied to viewLifecycleOwner.
 */
package com.solsalin.sensowash.ui.sensowash

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.AppRatingManager
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.extensions.showAlertWithTitle
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.databinding.FragmentSensoWashBinding
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.common.ui.LiveDataEvent
import com.solsalin.sensowash.ui.common.ui.button.SquareButton
import com.solsalin.sensowash.ui.common.ui.button.SquareButtonItem
import com.solsalin.sensowash.ui.common.ui.button.SquareButtonListener
import com.solsalin.sensowash.ui.sensowash.viewmodel.SensoWashViewModel
import com.solsalin.sensowash.ui.sensowash.viewmodel.SensoWashViewModelFactory

class SensoWashFragment : Fragment() {
    companion object {
        const val indexOne = 1
    }

    private var binding: FragmentSensoWashBinding? = null

    /**
     * Built on first access through the factory, using the shared connection manager. Because it
     * calls requireContext, that first access must happen while the fragment is attached, which
     * holds for the calls made from onViewCreated.
     */
    private val viewModel: SensoWashViewModel by lazy {
        SensoWashViewModelFactory(ConnectionManagerFactory.getInstance(requireContext()))
            .create(SensoWashViewModel::class.java)
    }

    /**
     * Before inflating, marks the host activity's menu active when descaling is needed. A missing
     * descaling manager counts as not needed, and a host that is not MainActivity skips the call.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.setMenuActive(
            DescalingManagerFactory.getInstance()?.isDescalingNecessary()
                ?: false
        )
        binding = FragmentSensoWashBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
        setupMainView()
        setupDialogs()

        val appRatingManager = AppRatingManager(requireContext())
        appRatingManager.showAppRating(requireActivity())
    }

    private fun setupDialogs() {
        // Only acts when getContentIfNotHandled yields a function type. OK pauses UVC cleaning
        // before starting the requested function. Cancel resumes UVC cleaning, and the requested
        // function is not started.
        viewModel.shouldShowDialogUvcLightAlreadyStarted.observe(
            viewLifecycleOwner
        ) { liveDataEvent: LiveDataEvent<SensoWashFunctionType> ->
            liveDataEvent.getContentIfNotHandled()?.let { functionType ->
                val message = resources.getString(R.string.care_hygiene_comfort_warning_should_pause_uvc_light)
                val title = resources.getString(R.string.care_warning)

                showAlertWithTitle(
                    message,
                    title,
                    onOkClicked = {
                        viewModel.pauseUvcCleaning()
                        viewModel.startSensoWashFunction(functionType)
                    },
                    onCancelClicked = {
                        viewModel.continueUvcCleaning()
                    }
                )
            }
        }
    }

    private fun setupMainView() {
        viewModel.isFunctionProcessFinished.observe(
            viewLifecycleOwner
        ) {
            // Runs on every emission, whatever the emitted value, and replaces the detail panel
            // for whatever startedFunctionType currently holds.
            beginReplaceTransaction()
            Log.d(javaClass.simpleName, "${viewModel.startedFunctionType.value?.name} Senso wash function started")
        }
    }

    private fun beginReplaceTransaction() {
        // A started type with no entry in detailFunctionTypeFragments, including a null type,
        // leaves the panel unchanged.
        viewModel.detailFunctionTypeFragments[viewModel.startedFunctionType.value]?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim,
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim
                )
                .replace(R.id.sensoWashFragmentFunctionsDetailFragmentContainer, it).commit()
        }
    }

    fun getScreenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    private fun setupButtons() {
        viewModel.fetchAllButtons()

        binding?.apply {
            viewModel.squareButtonItems.observe(viewLifecycleOwner) { buttonList ->
                sensoWashFragmentVerticalLinearLayout.removeAllViews()
                // Both containers are cleared before rebuilding, so a re-emitted list does not
                // duplicate views. The stop button is attached even when the early return below
                // skips the grid.
                attachStopButton(this, buttonList)

                var linearLayout: LinearLayout? = null
                // Lists with fewer than two items draw no grid.
                if (buttonList.size - 1 < indexOne) {
                    return@observe
                }

                // Buttons are placed in horizontal rows of four
                for (index in indexOne..(buttonList.size - 1)) {
                    // The grid button at index uses item index - 1, so items 0 to size-2 get
                    // buttons and the last item gets none. With six items, indices 1 to 5 give one
                    // row of items 0–3 (new row at index 1) and a second row holding item 4 (new
                    // row at index 5).
                    if (linearLayout == null || index % 4 == 1) {
                        linearLayout = createLinearLayout()
                    }

                    linearLayout.addView(createSquareButton(buttonList, index))

                    // Each row is added to the column as soon as it is created, and later buttons
                    // are appended to that same attached row.
                    if (index % 4 == 1) {
                        sensoWashFragmentVerticalLinearLayout.addView(linearLayout)
                    }
                }
            }
        }
    }

    private fun attachStopButton(viewBinding: FragmentSensoWashBinding, buttonList: ArrayList<SquareButtonItem>) {
        viewBinding.sensoWashFragmentRightHandSideLayout.removeAllViews()

        // Uses the first item typed STOP. If there is none, the right-hand area stays empty.
        if (buttonList.isNotEmpty()) {
            buttonList.firstOrNull { it.functionType == SensoWashFunctionType.STOP }?.let {
                createStopButton(it).also {
                    viewBinding.sensoWashFragmentRightHandSideLayout.addView(it)
                }
            }
        }
    }

    /**
     * Unlike the grid buttons, it fills the full height of the right-hand area and is centred, but
     * a press starts a function the same way.
     */
    private fun createStopButton(stopButton: SquareButtonItem): SquareButton {
        return SquareButton(requireContext()).apply {
            setup(stopButton)
            val buttonDimension = getButtonDimension()
            val params = LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.CENTER)
            setLayoutParams(params)
            setDimension(buttonDimension)
            setListener(object : SquareButtonListener {
                override fun onImageViewSelected(functionType: SensoWashFunctionType) {
                    viewModel.startSensoWashFunction(functionType)
                }
            })
        }
    }

    private fun createSquareButton(buttonList: ArrayList<SquareButtonItem>, index: Int): SquareButton {
        val buttonDimension = getButtonDimension()

        return SquareButton(requireContext()).apply {
            setup(buttonList[index - 1])
            setLayoutParams(
                LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            )
            setDimension(buttonDimension)
            setListener(object : SquareButtonListener {
                override fun onImageViewSelected(functionType: SensoWashFunctionType) {
                    viewModel.startSensoWashFunction(functionType)
                }
            })
        }
    }

    /**
     * The size is a fifth of the screen width minus three margins, with the margin truncated to an
     * Int first. A 1080 px screen with a 10 px margin gives 216 - 30 = 186 px.
     */
    private fun getButtonDimension(): Int {
        val buttonMargin = resources.getDimension(R.dimen.sensoWashFragmentButtonsMargin).toInt()
        return (getScreenWidth() / 5) - (buttonMargin * 3)
    }

    /**
     * Callers here use the defaults: a full-width row aligned to the start with no start margin.
     */
    private fun createLinearLayout(gravity: Int = Gravity.START, marginStart: Int = 0) =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.gravity = gravity
                    this.marginStart = marginStart
                })
        }
}
