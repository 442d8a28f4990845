/*
 * Builds a settings screen for the connected toilet with eight panels: seat, lid, hygiene, wash,
 * dryer, flush, deodorization, and light and sound. Each panel and each row in it is hidden unless
 * the connected toilet's variant manager reports the function it needs. Each visible control is
 * wired in the same order. A widget listener forwards user changes to SettingsViewModel, an
 * observer on a view-model LiveData writes the state back into the widget, and then a
 * setDefaultValue or setup call on the view model publishes the starting value. The schedule lists
 * use adapters whose callbacks go to the view model. Validation results and one-shot warning
 * events end in a shared warning dialog.
 */
package com.solsalin.sensowash.ui.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule
import com.solsalin.sensowash.databinding.FragmentSettingsBinding
import com.solsalin.sensowash.settings.SettingsViewModel
import com.solsalin.sensowash.settings.SettingsViewModelFactory
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.common.ui.slider.SliderListener
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialogItem
import com.solsalin.sensowash.variants.SensoWashFunction

class SettingsFragment : Fragment() {

    /**
     * Created on first access because requireContext() needs an attached fragment. It is reached
     * only from listeners and setup methods that run after onViewCreated.
     */
    private val viewModel: SettingsViewModel by lazy {
        SettingsViewModelFactory(ConnectionManagerFactory.getInstance(requireContext()))
            .create(SettingsViewModel::class.java)
    }

    /**
     * Set in onCreateView. Every setup method copies it into a local safeBinding and returns
     * without doing anything while it is null.
     */
    private var binding: FragmentSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.setupDrawer()
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each init method checks support for its own panel, so the order here only sets the order
        // in which observers are registered and defaults are requested.
        initSeatPanel()
        initLidPanel()
        initHygienePanel()
        initWashPanel()
        initDryerPanel()
        initFlushPanel()
        initDeodorizationPanel()
        initLightAndSoundPanel()
    }

    /**
     * Returns true only when there is a connected toilet, it has a variant manager, and that
     * manager answers true. A missing toilet or manager yields null, and null == true is false, so
     * with no connection every panel is hidden.
     */
    private fun isFunctionSupported(sensoWashFunction: SensoWashFunction): Boolean {
        return ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager?.isFunctionSupported(sensoWashFunction) == true
    }

    private fun initDryerPanel() {
        // Returning on a null binding makes the method a no-op instead of throwing.
        val safeBinding = binding ?: return
        // The whole dryer panel depends on the single DryerSpeed function.
        if (!isFunctionSupported(SensoWashFunction.DryerSpeed)) {
            safeBinding.dryerLayoutPanel.container.visibility = View.GONE
            return
        }
        setupDryerSpeedSlider()
    }

    private fun initFlushPanel() {
        val safeBinding = binding ?: return
        // The flush panel needs FlushState plus at least one of pre-flush or automatic flush. For
        // example, with FlushState and only FlushAutomatic supported, the panel shows and
        // setupPreFlushSwitch hides just the pre-flush row.
        if (!isFunctionSupported(SensoWashFunction.FlushState) || (!isFunctionSupported(SensoWashFunction.FlushPreFlushAutomatic) && !isFunctionSupported(
                SensoWashFunction.FlushAutomatic
            ))
        ) {
            safeBinding.flushLayoutPanel.container.visibility = View.GONE
            return
        }
        setupAutomaticFlushSwitch()
        setupPreFlushSwitch()
    }

    private fun setupPreFlushSwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.FlushPreFlushAutomatic)) {
            safeBinding.flushLayoutPanel.preFlushSwitchContainer.visibility = View.GONE
        } else {
            // Forwarding only when the button is pressed and shown keeps the isChecked assignment
            // made by the observer below, which happens without a press, from being sent back to
            // the view model as a user change.
            safeBinding.flushLayoutPanel.preFlushSwitch.setOnCheckedChangeListener { button, isOn ->
                if (button.isPressed && button.isShown) {
                    viewModel.handlePreFlushSwitchValueChanged(isOn)
                }
            }
            // Mirrors the view-model value into the switch. This is the only path by which the
            // initial and later device values reach the widget.
            viewModel.preFlushSwitch.observe(viewLifecycleOwner) {
                safeBinding.flushLayoutPanel.preFlushSwitch.isChecked = it
            }
            // Called after the observer is registered, so the published default arrives through
            // the observer above.
            viewModel.setDefaultValueForPreFlushSwitch()
        }
    }

    private fun setupAutomaticFlushSwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.FlushAutomatic)) {
            safeBinding.flushLayoutPanel.automaticFlushSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.flushLayoutPanel.automaticFlushSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleAutomaticFlushSwitchValueChanged(isOn)
            }
        }
        viewModel.automaticFlushSwitch.observe(viewLifecycleOwner) {
            safeBinding.flushLayoutPanel.automaticFlushSwitch.isChecked = it
        }
        viewModel.setDefaultValueForAutomaticFlushSwitch()
    }

    private fun initWashPanel() {
        val safeBinding = binding ?: return
        // The wash panel is hidden only when all three comfort-wash functions are missing. If any
        // one is supported, the panel shows and the unsupported rows are hidden one by one below.
        if (!isFunctionSupported(SensoWashFunction.RearWashComfortWash) && !isFunctionSupported(
                SensoWashFunction.LadyWashComfortWash
            ) && !isFunctionSupported(SensoWashFunction.ComfortWash)
        ) {
            safeBinding.washLayoutPanel.container.visibility = View.GONE
            return
        }
        // Rear, lady and general comfort wash each follow the same listener, observer and default
        // sequence, gated by their own function.
        if (isFunctionSupported(SensoWashFunction.RearWashComfortWash)) {
            safeBinding.washLayoutPanel.rearComfortWashSwitch.setOnCheckedChangeListener { button, isOn ->
                if (button.isPressed && button.isShown) {
                    viewModel.handleRearComfortWashSwitchValueChanged(isOn)
                }
            }
            viewModel.rearComfortWashSwitch.observe(viewLifecycleOwner) {
                safeBinding.washLayoutPanel.rearComfortWashSwitch.isChecked = it
            }
            viewModel.setDefaultValueForRearComfortWashSwitch()
        } else {
            safeBinding.washLayoutPanel.rearComfortWashSwitchContainer.visibility = View.GONE
        }
        if (isFunctionSupported(SensoWashFunction.LadyWashComfortWash)) {
            safeBinding.washLayoutPanel.ladyComfortWashSwitch.setOnCheckedChangeListener { button, isOn ->
                if (button.isPressed && button.isShown) {
                    viewModel.handleLadyComfortWashSwitchValueChanged(isOn)
                }
            }
            viewModel.ladyComfortWashSwitch.observe(viewLifecycleOwner) {
                safeBinding.washLayoutPanel.ladyComfortWashSwitch.isChecked = it
            }
            viewModel.setDefaultValueForLadyComfortWashSwitch()
        } else {
            safeBinding.washLayoutPanel.ladyComfortWashSwitchContainer.visibility = View.GONE
        }
        if (isFunctionSupported(SensoWashFunction.ComfortWash)) {
            safeBinding.washLayoutPanel.comfortWashSwitch.setOnCheckedChangeListener { button, isOn ->
                if (button.isPressed && button.isShown) {
                    viewModel.handleComfortWashSwitchValueChanged(isOn)
                }
            }
            viewModel.comfortWashSwitch.observe(viewLifecycleOwner) {
                safeBinding.washLayoutPanel.comfortWashSwitch.isChecked = it
            }
            viewModel.setDefaultValueForComfortWashSwitch()
        } else {
            safeBinding.washLayoutPanel.comfortWashSwitchContainer.visibility = View.GONE
        }
    }

    private fun initHygienePanel() {
        val safeBinding = binding ?: return
        // The hygiene panel shows if either UVC function is supported. The automatic switch and
        // the schedule list then apply their own checks.
        if (!isFunctionSupported(SensoWashFunction.hygieneComfortUvcLightAutomatic) && !isFunctionSupported(
                SensoWashFunction.hygieneComfortProgrammedUvcLight
            )
        ) {
            safeBinding.hygieneLayoutPanel.container.visibility = View.GONE
            return
        }
        setupHygieneUvcAutomaticSwitch()
        setupHygieneUvcLightTimerView()
    }

    private fun setupHygieneUvcAutomaticSwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.hygieneComfortUvcLightAutomatic)) {
            // Hides the switch view itself rather than a row container, unlike the other switch
            // setups.
            safeBinding.hygieneLayoutPanel.hygieneUvcLightSwitch.visibility = View.GONE
            return
        }
        safeBinding.hygieneLayoutPanel.hygieneUvcLightSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleHygieneUvcLightAutomaticSwitchValueChanged(isOn)
            }
        }
        // Besides mirroring the value, the observer shows the schedule picker container only while
        // automatic UVC is on, so the schedules are visible only with the switch checked.
        viewModel.hygieneUvcLightAutomaticSwitch.observe(viewLifecycleOwner) {
            safeBinding.hygieneLayoutPanel.hygieneUvcLightSwitch.isChecked = it
            if (it) {
                safeBinding.hygieneLayoutPanel.timePickerContainerLayout.dayAndTimePickerContainer.visibility =
                    View.VISIBLE
            } else {
                safeBinding.hygieneLayoutPanel.timePickerContainerLayout.dayAndTimePickerContainer.visibility =
                    View.GONE
            }
        }
        // Requests the starting automatic state. Through the observer above, it also decides the
        // first visibility of the schedule picker.
        viewModel.setDefaultValueForHygieneAutomaticSwitch()
    }

    private fun initSeatPanel() {
        val safeBinding = binding ?: return
        // The seat panel shows if either seat temperature or programmed temperature is supported.
        // The five setups below each hide their own rows when their function is missing.
        if (!isFunctionSupported(SensoWashFunction.SeatTemperature) && !isFunctionSupported(
                SensoWashFunction.SeatProgrammedTemperature
            )
        ) {
            safeBinding.seatLayoutPanel.container.visibility = View.GONE
            return
        }
        setupTemperatureOptionSlider()
        setupSeatTemperatureswitch()
        setupPowerSaveSwitch()
        setupSeatTimerView()
        setupSeatOpeningAutomaticSwitch()
    }

    private fun setupSeatOpeningAutomaticSwitch() {
        val safeBinding = binding ?: return
        // SeatAutomaticState is not part of the panel gate, so the panel can be visible with only
        // this row hidden.
        if (!isFunctionSupported(SensoWashFunction.SeatAutomaticState)) {
            safeBinding.seatLayoutPanel.openSeatAutomaticSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.seatLayoutPanel.openSeatAutomaticSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleSeatAutomaticSwitchValueChanged(isOn)
            }
        }
        viewModel.openSeatAutomaticSwitch.observe(viewLifecycleOwner) {
            safeBinding.seatLayoutPanel.openSeatAutomaticSwitch.isChecked = it
        }
        viewModel.setDefaultValueForOpenSeatAutomaticSwitch()
    }

    private fun setupSeatTemperatureswitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.SeatTemperature)) {
            safeBinding.seatLayoutPanel.seatTemperatureSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.seatLayoutPanel.seatTemperatureSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                // On a user toggle the slider is shown or hidden at once, without waiting for the
                // view model. The observer below applies the same rule to values that come from
                // the view model.
                if (isOn) {
                    safeBinding.seatLayoutPanel.seatTemperatureSlider.visibility = View.VISIBLE
                } else {
                    safeBinding.seatLayoutPanel.seatTemperatureSlider.visibility = View.GONE
                }
                viewModel.handleSeatTemperatureSwitchValueChanged(isOn)
            }
        }
        viewModel.seatTemperatureSwitch.observe(viewLifecycleOwner) {
            safeBinding.seatLayoutPanel.seatTemperatureSwitch.isChecked = it
            if (it) {
                safeBinding.seatLayoutPanel.seatTemperatureSlider.visibility = View.VISIBLE
            } else {
                safeBinding.seatLayoutPanel.seatTemperatureSlider.visibility = View.GONE
            }

        }
        viewModel.setDefaultValueForSeatTemperatureSwitch()
    }

    private fun setupHygieneUvcLightTimerView() {
        val safeBinding = binding ?: return
        // The schedule list needs both the programmed and the automatic UVC function. Otherwise
        // the method returns without changing any visibility, and the adapter, add button and
        // warnings are never wired.
        if (!isFunctionSupported(SensoWashFunction.hygieneComfortProgrammedUvcLight) || !isFunctionSupported(
                SensoWashFunction.hygieneComfortUvcLightAutomatic
            )
        ) {
            return
        }
        safeBinding.hygieneLayoutPanel.timePickerContainerLayout.dayAndTimePickerList.layoutManager =
            LinearLayoutManager(context)

        // The adapter reports edits as a pair of previous and new schedule, and removals as the
        // removed schedule. Both go straight to the view model, which owns the list.
        val adapter = TimePickerListAdapter(
            object : TimePickerChangeListener {
                override fun didChangeValueForItem(
                    previousSchedule: HygieneUvcLightSchedule,
                    newSchedule: HygieneUvcLightSchedule
                ) {
                    viewModel.didChangeValueForHygieneUvcLightSchedule(previousSchedule, newSchedule)
                }

                override fun didPressRemoveItem(item: HygieneUvcLightSchedule) {
                    viewModel.didRemoveHygieneUvcLightSchedule(item)
                }
            }
        )
        safeBinding.hygieneLayoutPanel.timePickerContainerLayout.dayAndTimePickerList.adapter =
            adapter

        // The add button does not check limits here. The view model decides and reports rejected
        // additions through the two warning events observed below.
        safeBinding.hygieneLayoutPanel.timePickerContainerLayout.buttonAddNewMode.setOnClickListener {
            viewModel.addNewHygieneUvcLightSchedule()
        }

        // After each list update the view scrolls to the last entry. For example, three items
        // scroll to position 2. An empty list skips the scroll, since size - 1 would be -1.
        viewModel.timePickerItems.observe(viewLifecycleOwner) {
            adapter.updateData(it)
            if (it.isNotEmpty()) {
                safeBinding.hygieneLayoutPanel.timePickerContainerLayout.dayAndTimePickerList.smoothScrollToPosition(
                    it.size - 1
                )
            }
        }

        // The dialog opens only when contentIfNotHandled yields a non-null value. The message is a
        // fixed string resource, not taken from the event content.
        viewModel.shouldShowWarningMaximumUvcLightSchedulesExceeded.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                val maximumNumberOfUvcTimers =
                    resources.getString(R.string.settings_hygiene_comfort_warning_max_timers)
                showWarningDialog(maximumNumberOfUvcTimers)
            }
        }

        viewModel.shouldShowWarningMinimumUvcLightScheduleDistance.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                val minimumUvcTimerDistance =
                    resources.getString(R.string.settings_hygiene_comfort_warning_min_timer_distance)
                showWarningDialog(minimumUvcTimerDistance)
            }
        }
        // Requests the starting schedule list, which reaches the adapter through the
        // timePickerItems observer.
        viewModel.setDefaultValueForHygieneUvcLightTimer()
    }

    private fun setupSeatTimerView() {
        val safeBinding = binding ?: return
        // Without programmed temperature, the picker container, its list and its add button are
        // all hidden, so no energy-saving schedules can be shown or added.
        if (!isFunctionSupported(SensoWashFunction.SeatProgrammedTemperature)) {
            safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerContainer.visibility =
                View.GONE
            safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerList.visibility =
                View.GONE
            safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.buttonAddNewMode.visibility =
                View.GONE
            return
        }
        safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerList.layoutManager =
            LinearLayoutManager(context)

        // Unlike the UVC adapter, this one passes the item position along with the schedules on
        // both change and remove.
        val adapter = DayAndTimePickerListAdapter(
            object : DayAndTimePickerChangeListener {
                override fun didChangeValueForItem(
                    peviousSchedule: EnergySavingSchedule,
                    newSchedule: EnergySavingSchedule,
                    itemPosition: Int
                ) {
                    viewModel.didChangeValueForEnergySavingSchedule(
                        peviousSchedule, newSchedule, itemPosition
                    )
                }

                override fun didPressRemoveItem(item: EnergySavingSchedule, itemPosition: Int) {
                    viewModel.didRemoveEnergySavingSchedule(item, itemPosition)
                }
            }
        )
        safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerList.adapter =
            adapter

        // Asks the view model whether a new mode may be added. The result is handled by
        // updateViewForSettingsValidationResult, which adds the mode only when the result is
        // Valid.
        safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.buttonAddNewMode.setOnClickListener {
            val result = viewModel.checkNewEnergyModePossible()
            updateViewForSettingsValidationResult(result)
        }

        viewModel.dayAndTimePickerItems.observe(viewLifecycleOwner) {
            adapter.updateData(it)
            if (it.isNotEmpty()) {
                safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerList.smoothScrollToPosition(
                    it.size - 1
                )
            }
        }

        // Validation results pushed by the view model go through the same handler as the add
        // button. A Valid result delivered here therefore also calls addNewEnergyMode.
        viewModel.showEnergySavingValidationResult.observe(viewLifecycleOwner) {
            (it.contentIfNotHandled)?.let { result ->
                updateViewForSettingsValidationResult(result)
            }
        }
        viewModel.setDefaultValueForSeatTimer()
    }

    /**
     * Maps a validation result to an action. Valid adds a new energy mode, and each of four
     * failure kinds shows a warning dialog. The two limit failures format their limit into the
     * message; for example, maxNumberOfModes of 4 fills the mode-limit string with 4. Any other
     * result is only logged.
     */
    private fun updateViewForSettingsValidationResult(validatorResult: SettingsValidatorResult) {
        if (validatorResult is SettingsValidatorResult.Valid) {
            viewModel.addNewEnergyMode()
        } else if (validatorResult is SettingsValidatorResult.NumberOfModesExceeded) {
            val energySavingModeLimit = resources.getString(
                R.string.settings_energy_saving_mode_limit_alert,
                validatorResult.maxNumberOfModes
            )
            showWarningDialog(energySavingModeLimit)

        } else if (validatorResult is SettingsValidatorResult.NumberOfModesPerDayExceeded) {
            val energySavingModeLimitPerDay = resources.getString(
                R.string.settings_energy_saving_mode_limit_per_day_alert,
                validatorResult.maxNumberPerDay
            )
            showWarningDialog(energySavingModeLimitPerDay)

        } else if (validatorResult is SettingsValidatorResult.TimeExceedsMidnight) {
            val energySavingModeMidnightExceedLimit =
                resources.getString(R.string.settings_energy_saving_mode_time_exceeds_midnight)
            showWarningDialog(energySavingModeMidnightExceedLimit)

        } else if (validatorResult is SettingsValidatorResult.NoDaySelected) {
            val energySavingModeNoDaySelectedLimit =
                resources.getString(R.string.settings_energy_saving_mode_no_days_selected)
            showWarningDialog(energySavingModeNoDaySelectedLimit)
        } else {
            Log.d(this::class.java.simpleName, "Could not validate energy savings.")
        }
    }

    /**
     * Every warning uses the care notice title, passes null as the third WarningDialogItem
     * argument, and closes the dialog from its own close action.
     */
    private fun showWarningDialog(message: String) {
        val warningDialogItem = WarningDialogItem(
            resources.getString(R.string.care_notice),
            message,
            null
        )
        val warningDialog = WarningDialog(warningDialogItem)
        warningDialog.setCloseAction {
            it.dismiss()
        }
        // Shown through parentFragmentManager, the manager that hosts this fragment.
        warningDialog.show(parentFragmentManager)
    }

    private fun setupPowerSaveSwitch() {
        val safeBinding = binding ?: return
        // Power save is gated by programmed temperature, the same function that gates the schedule
        // view in setupSeatTimerView.
        if (!isFunctionSupported(SensoWashFunction.SeatProgrammedTemperature)) {
            safeBinding.seatLayoutPanel.powerSaveSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.seatLayoutPanel.powerSaveSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handlePowerSaveSwitchValueChanged(isOn)
            }
        }
        // The picker container is visible only while power save is on. When programmed temperature
        // is missing, this observer is never registered, and the container stays hidden by
        // setupSeatTimerView.
        viewModel.powerSaveSwitch.observe(viewLifecycleOwner) {
            safeBinding.seatLayoutPanel.powerSaveSwitch.isChecked = it
            if (it) {
                safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerContainer.visibility = View.VISIBLE
            } else {
                safeBinding.seatLayoutPanel.dayAndTimePickerContainerLayout.dayAndTimePickerContainer.visibility = View.GONE
            }
        }
        viewModel.setDefaultValueForPowerSaveSwitch()
    }

    private fun initLidPanel() {
        val safeBinding = binding ?: return
        // When neither lid function is supported, the panel and each of its rows are hidden
        // explicitly before returning.
        if (!isFunctionSupported(SensoWashFunction.SeatProximityDetection) && !isFunctionSupported(SensoWashFunction.SeatLidAutomaticState)) {
            safeBinding.lidLayoutPanel.container.visibility = View.GONE
            safeBinding.lidLayoutPanel.lidProximitySlider.visibility = View.GONE
            safeBinding.lidLayoutPanel.lidProximitySliderTitle.visibility = View.GONE
            safeBinding.lidLayoutPanel.openLidAutomaticSwitchContainer.visibility = View.GONE
            safeBinding.lidLayoutPanel.closeLidAutomaticSwitchContainer.visibility = View.GONE
            return
        }
        setupLidProximitySlider()
        setupOpenLidAutomaticSwitch()
        setupCloseLidAutomaticSwitch()
    }

    private fun setupCloseLidAutomaticSwitch() {
        val safeBinding = binding ?: return
        // The open and close lid switches are both gated by SeatLidAutomaticState, so they appear
        // or disappear together.
        if (!isFunctionSupported(SensoWashFunction.SeatLidAutomaticState)) {
            safeBinding.lidLayoutPanel.closeLidAutomaticSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.lidLayoutPanel.closeLidAutomaticSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleCloseLidAutomaticSwitchValueChanged(isOn)
            }
        }
        // This switch is driven by closeLidWithoutAutomaticSwitch, while its changes go to
        // handleCloseLidAutomaticSwitchValueChanged.
        viewModel.closeLidWithoutAutomaticSwitch.observe(viewLifecycleOwner) {
            safeBinding.lidLayoutPanel.closeLidAutomaticSwitch.isChecked = it
        }
        viewModel.setDefaultValueForCloseLidAutomaticSwitch()
    }

    private fun setupOpenLidAutomaticSwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.SeatLidAutomaticState)) {
            safeBinding.lidLayoutPanel.openLidAutomaticSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.lidLayoutPanel.openLidAutomaticSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleOpenLidAutomaticSwitchValueChanged(isOn)
            }
        }
        viewModel.openLidAutomaticSwitch.observe(viewLifecycleOwner) {
            safeBinding.lidLayoutPanel.openLidAutomaticSwitch.isChecked = it
        }
        viewModel.setDefaultValueForOpenLidAutomaticSwitch()
    }

    private fun initDeodorizationPanel() {
        val safeBinding = binding ?: return
        // The panel requires both DeodorizationState and DeodorizationDelay. The two setups below
        // repeat the DeodorizationDelay check that already passed here, while the automatic switch
        // checks a separate function.
        if (!isFunctionSupported(SensoWashFunction.DeodorizationState) || !isFunctionSupported(SensoWashFunction.DeodorizationDelay)) {
            safeBinding.deodorizationLayoutPanel.container.visibility = View.GONE
            return
        }
        initDeodorizationButtonOnClickListener()
        initRemoveOdorWithDelaySwitch()
        setupRemoveOdorAutomaticSwitch()
    }

    private fun setupRemoveOdorAutomaticSwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.DeodorizationAutomatic)) {
            safeBinding.deodorizationLayoutPanel.removeOdorAutomaticSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.deodorizationLayoutPanel.removeOdorAutomaticSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleRemoveOdorAutomaticSwitchValueChanged(isOn)
            }
        }
        viewModel.removeOdorAutomaticSwitch.observe(viewLifecycleOwner) {
            safeBinding.deodorizationLayoutPanel.removeOdorAutomaticSwitch.isChecked = it
        }
        viewModel.setDefaultValueForRemoveOdorAutomaticSwitch()
    }

    private fun initRemoveOdorWithDelaySwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.DeodorizationDelay)) {
            safeBinding.deodorizationLayoutPanel.removeOdorWithDelaySwitchContainer.visibility = View.GONE
            return
        }
        // The switch has no minute choice of its own. Turning it on sends DELAY_2, which the
        // observer shows as the three-minute button, and turning it off sends OFF.
        safeBinding.deodorizationLayoutPanel.removeOdorWithDelaySwitch.setOnCheckedChangeListener { button, checked ->
            if (button.isPressed && button.isShown) {
                if (checked) {
                    viewModel.handleDeodorizationWithDelayValueChanged(DeodorizationDelay.DELAY_2)
                } else {
                    viewModel.handleDeodorizationWithDelayValueChanged(DeodorizationDelay.OFF)
                }
            }
        }
        // OFF unchecks the switch and hides the minute buttons. Any other value checks the switch
        // and shows them, then selects one minute for DELAY_1 or three minutes for DELAY_2. Any
        // other value leaves the selection unchanged.
        viewModel.removeOdorDelayTime.observe(viewLifecycleOwner) {
            if (it == DeodorizationDelay.OFF) {
                safeBinding.deodorizationLayoutPanel.removeOdorWithDelaySwitch.isChecked = false
                safeBinding.deodorizationLayoutPanel.segmentedButtonOuterContainerDeodorization.visibility =
                    View.GONE
            } else {
                safeBinding.deodorizationLayoutPanel.removeOdorWithDelaySwitch.isChecked = true
                safeBinding.deodorizationLayoutPanel.segmentedButtonOuterContainerDeodorization.visibility =
                    View.VISIBLE
                if (it == DeodorizationDelay.DELAY_1) {
                    safeBinding.deodorizationLayoutPanel.segmentedButtonContainerDeodorization.setButtonSelectedById(
                        R.id.button_time_one_minute
                    )
                } else if (it == DeodorizationDelay.DELAY_2) {
                    safeBinding.deodorizationLayoutPanel.segmentedButtonContainerDeodorization.setButtonSelectedById(
                        R.id.button_time_three_minutes
                    )
                }
            }
        }
        // Requests the starting delay so that the switch, the button visibility and the selected
        // minute button are all set through the observer above.
        viewModel.setDefaultValueForDeodorizationWithDelay()
    }

    private fun initDeodorizationButtonOnClickListener() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.DeodorizationDelay)) {
            safeBinding.deodorizationLayoutPanel.segmentedButtonContainerDeodorization.visibility = View.GONE
            return
        }
        // A null selection or an unknown button id matches no branch and is ignored.
        safeBinding.deodorizationLayoutPanel.segmentedButtonContainerDeodorization.addOnSegmentedButtonSelectedListener {
            when (it?.id) {
                R.id.button_time_one_minute -> {
                    viewModel.handleDeodorizationWithDelayValueChanged(DeodorizationDelay.DELAY_1)
                }

                R.id.button_time_three_minutes -> {
                    viewModel.handleDeodorizationWithDelayValueChanged(DeodorizationDelay.DELAY_2)
                }
            }
        }
    }

    private fun initLightAndSoundPanel() {
        val safeBinding = binding ?: return
        // The panel is hidden only when both ambient light and mute are missing. Each row then
        // applies its own check.
        if (!isFunctionSupported(SensoWashFunction.AmbientLightState) && !isFunctionSupported(SensoWashFunction.MaintenanceMute)) {
            safeBinding.lightsAndSoundLayoutPanel.container.visibility = View.GONE
            return
        }
        initLightAndSoundButtonClickListener()
        initNightLightSwitchListener()
        setupFeedBackSoundSwitch()
    }

    private fun setupFeedBackSoundSwitch() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.MaintenanceMute)) {
            safeBinding.lightsAndSoundLayoutPanel.feedbackSoundSwitchContainer.visibility = View.GONE
            return
        }
        safeBinding.lightsAndSoundLayoutPanel.feedbackSoundSwitch.setOnCheckedChangeListener { button, isOn ->
            if (button.isPressed && button.isShown) {
                viewModel.handleFeedBackSoundSwitchValueChanged(isOn)
            }
        }
        viewModel.soundSwitch.observe(viewLifecycleOwner) {
            safeBinding.lightsAndSoundLayoutPanel.feedbackSoundSwitch.isChecked = it
        }
        viewModel.setDefaultValueForFeedBackSoundSwitch()
    }

    private fun initNightLightSwitchListener() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.AmbientLightState)) {
            safeBinding.lightsAndSoundLayoutPanel.nightLightSwitchContainer.visibility = View.GONE
            return
        }
        // On maps to LightState.ON, which the observer shows as the permanent button. Off maps to
        // LightState.OFF.
        safeBinding.lightsAndSoundLayoutPanel.nightLightSwitch.setOnCheckedChangeListener { button, checked ->
            if (button.isPressed && button.isShown) {
                if (checked) {
                    viewModel.handleNightLightValueChanged(LightState.ON)
                } else {
                    viewModel.handleNightLightValueChanged(LightState.OFF)
                }
            }
        }
        // OFF unchecks the switch and hides the mode buttons. ON selects permanent and AUTO
        // selects automatic, each with the switch checked and the buttons shown.
        viewModel.nightLightValue.observe(viewLifecycleOwner) {
            if (it == LightState.OFF) {
                safeBinding.lightsAndSoundLayoutPanel.nightLightSwitch.isChecked = false
                safeBinding.lightsAndSoundLayoutPanel.segmentedButtonOuterContainerLightsAndSound.visibility =
                    View.GONE
            } else {
                safeBinding.lightsAndSoundLayoutPanel.nightLightSwitch.isChecked = true
                safeBinding.lightsAndSoundLayoutPanel.segmentedButtonOuterContainerLightsAndSound.visibility =
                    View.VISIBLE
                if (it == LightState.ON) {
                    safeBinding.lightsAndSoundLayoutPanel.segmentedButtonContainerLightsAndSound.setButtonSelectedById(
                        R.id.button_permanent
                    )
                } else if (it == LightState.AUTO) {
                    safeBinding.lightsAndSoundLayoutPanel.segmentedButtonContainerLightsAndSound.setButtonSelectedById(
                        R.id.button_automatic
                    )
                }
            }
        }
        viewModel.setDefaultValueForNightLight()
    }

    private fun initLightAndSoundButtonClickListener() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.AmbientLightState)) {
            safeBinding.lightsAndSoundLayoutPanel.segmentedButtonContainerLightsAndSound.visibility = View.GONE
            return
        }
        // Selecting a mode button sends ON or AUTO directly. A null or unknown id is ignored.
        safeBinding.lightsAndSoundLayoutPanel.segmentedButtonContainerLightsAndSound.addOnSegmentedButtonSelectedListener {
            when (it?.id) {
                R.id.button_permanent -> {
                    viewModel.handleNightLightValueChanged(LightState.ON)
                }

                R.id.button_automatic -> {
                    viewModel.handleNightLightValueChanged(LightState.AUTO)
                }
            }
        }
    }

    private fun setupTemperatureOptionSlider() {
        val safeBinding = binding ?: return
        if (!isFunctionSupported(SensoWashFunction.SeatTemperature)) {
            safeBinding.seatLayoutPanel.seatTemperatureSlider.visibility = View.GONE
            return
        }
        // The slider only reports an Int. The handler reads the option currently held by the view
        // model, sets its value in place and passes it back, so a slider move before any option is
        // published is dropped. Setting the field in place does not notify the observer below.
        safeBinding.seatLayoutPanel.seatTemperatureSlider.setListener(object : SliderListener {
            override fun onSliderValueChanged(value: Int) {
                val option = viewModel.temperatureOption.value
                option?.value = value
                option?.let {
                    viewModel.handleSeatTemperatureValueChanged(it)
                }
            }
        })
        // Each non-null option reconfigures the slider through setup. A null option leaves the
        // slider as it was.
        viewModel.temperatureOption.observe(viewLifecycleOwner) {
            if (it != null) {
                safeBinding.seatLayoutPanel.seatTemperatureSlider.setup(it)
            }
        }
        // Publishes the first temperature option, which reaches the slider through the observer
        // above.
        viewModel.setupSeatTemperatureSlider()
    }

    private fun setupLidProximitySlider() {
        val safeBinding = binding ?: return
        // Both the slider and its title are hidden, since the lid panel itself may stay visible
        // for the automatic switches.
        if (!isFunctionSupported(SensoWashFunction.SeatProximityDetection)) {
            safeBinding.lidLayoutPanel.lidProximitySlider.visibility = View.GONE
            safeBinding.lidLayoutPanel.lidProximitySliderTitle.visibility = View.GONE
            return
        }
        // Same in-place update as the temperature slider. The current lidProximityOption gets the
        // new value and is handed to the handler, or nothing happens if no option is published
        // yet.
        safeBinding.lidLayoutPanel.lidProximitySlider.setListener(object : SliderListener {
            override fun onSliderValueChanged(value: Int) {
                val option = viewModel.lidProximityOption.value
                option?.value = value
                option?.let {
                    viewModel.handleLidProximityValueChanged(it)
                }
            }
        })
        viewModel.lidProximityOption.observe(viewLifecycleOwner) {
            if (it != null) {
                safeBinding.lidLayoutPanel.lidProximitySlider.setup(it)
            }
        }
        viewModel.setupLidSensitivitySlider()
    }

    private fun setupDryerSpeedSlider() {
        val safeBinding = binding ?: return
        // The title label is hidden along with the slider, mirroring the lid proximity slider.
        if (!isFunctionSupported(SensoWashFunction.DryerSpeed)) {
            safeBinding.dryerLayoutPanel.speedSlider.visibility = View.GONE
            safeBinding.dryerLayoutPanel.dryerSpeedLabel.visibility = View.GONE
            return
        }
        // The slider value is written into the current dryerSpeedOption and passed on. A null
        // option discards the change.
        safeBinding.dryerLayoutPanel.speedSlider.setListener(object : SliderListener {
            override fun onSliderValueChanged(value: Int) {
                val option = viewModel.dryerSpeedOption.value
                option?.value = value
                option?.let {
                    viewModel.handleDryerSpeedValueValueChanged(it)
                }
            }
        })
        viewModel.dryerSpeedOption.observe(viewLifecycleOwner) {
            if (it != null) {
                safeBinding.dryerLayoutPanel.speedSlider.setup(it)
            }
        }
        // Publishes the first dryer speed option, which configures the slider through the observer
        // above.
        viewModel.setupDryerSpeedSlider()
    }
}
