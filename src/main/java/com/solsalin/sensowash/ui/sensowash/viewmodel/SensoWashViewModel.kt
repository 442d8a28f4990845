/*
 * Drives the SensoWash function-button screen. It builds one button per toilet function the
 * connected variant supports, sends start writes to the toilet's services, and keeps button flags,
 * the set of started functions and several LiveData values in step. startSensoWashFunction records
 * the type and writes to the toilet; on success, handleSelection disables the other members of the
 * same exclusive group and marks the button selected. Toilet notifications and stop requests come
 * back through stopSensoWashFunction, which resets whole groups on the main thread. The button
 * list is a single shared instance that is edited in place and reposted so observers redraw.
 */
package com.solsalin.sensowash.ui.sensowash.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.VoidCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.FlushComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.SeatComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.LidAutomaticState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.ui.common.ui.ContentDescriptions
import com.solsalin.sensowash.ui.common.ui.LiveDataEvent
import com.solsalin.sensowash.ui.common.ui.button.SquareButtonItem
import com.solsalin.sensowash.ui.sensowash.SensoWashFunctionType
import com.solsalin.sensowash.ui.sensowash.detail.dryer.DryerFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.ecoflush.EcoFlushFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.fullflush.FullFlushFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.ladywash.LadyWashFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.lid.LidFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.lid.SeatFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.odorextraction.OdorExtractionFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.rearwash.RearWashFunctionFragment
import com.solsalin.sensowash.ui.sensowash.detail.stop.SensoWashStopFunctionFragment
import com.solsalin.sensowash.variants.SensoWashFunction

/**
 * connectionManager.connectedToilet is read again on each call rather than cached, so
 * createButtons and startSensoWashFunction see a toilet connected later. Notification callbacks,
 * however, are registered only once, from init.
 */
class SensoWashViewModel(
    private val connectionManager: ConnectionManager
) :
    ViewModel() {
    /**
     * Holds one detail fragment per function type. It is filled in init; onCleared sets every
     * value to null but keeps the keys.
     */
    var detailFunctionTypeFragments: HashMap<SensoWashFunctionType, Fragment?> = HashMap()
    /**
     * Null until fetchAllButtons first runs, and the editing paths skip their button changes while
     * it is null. After that it holds a single list instance that handleSelection and
     * resetFunctionInListForType mutate in place and post again.
     */
    val squareButtonItems = MutableLiveData<ArrayList<SquareButtonItem>>()
    /**
     * Starts as true. It becomes false when a non-STOP start write succeeds, and true again after
     * a successful STOP write or any stopSensoWashFunction call.
     */
    var isFunctionProcessFinished = MutableLiveData<Boolean?>(true)

    /**
     * mutableSetOf keeps insertion order, so firstOrNull returns the earliest started type that is
     * still recorded. Entries are added in startSensoWashFunction, removed on the main looper and
     * cleared in handleSelection's worker thread.
     */
    private var startedFunctionTypes = mutableSetOf<SensoWashFunctionType>()
    /**
     * Holds the type the screen treats as running. After a stop or a failed start it falls back to
     * the first remaining entry of startedFunctionTypes, or to STOP when the set is empty.
     */
    var startedFunctionType = MutableLiveData<SensoWashFunctionType?>(SensoWashFunctionType.STOP)

    /**
     * Property initializers run in declaration order before the init block below. So these groups
     * already exist when registerNotifications' callbacks reach stopSensoWashFunction.
     */
    private val exclusiveWashersDryerOdorFunctions = createExclusiveWashersDryerOdorFunctions()

    private val exclusiveFlushFunctions = createExclusiveFlushFunctions()

    /**
     * Has the same four members as the washer, dryer and odor group but is a separate list.
     * Starting any type in it switches the STOP button to its active icon.
     */
    private val stopButtonActiveFunctions = createStopButtonBeActiveFunctionList()

    private val exclusiveLidFunctions = createExclusiveLidFunctions()

    /**
     * Receives the requested type, wrapped in LiveDataEvent, in place of starting it while UVC
     * cleaning is active and not paused.
     */
    var shouldShowDialogUvcLightAlreadyStarted =
        MutableLiveData<LiveDataEvent<SensoWashFunctionType>>()

    /**
     * Fragments are created before callbacks are registered, and both happen exactly once per
     * ViewModel.
     */
    init {
        setupDetailFunctionTypeFragments()
        registerNotifications()
    }

    /**
     * Nothing is registered when no toilet is connected or a service is absent. Only lid, seat and
     * flush state reports lead to action; the other callbacks are empty.
     */
    private fun registerNotifications() {
        connectionManager.connectedToilet?.seatComfortService?.registerNotificationCallback(
            object : SeatComfortServiceNotificationCallback {
                override fun onProximityDetectionStateChanged(proximityDetectionState: ProximityState) {}

                override fun onLidAutomaticStateChanged(lidAutomaticState: LidAutomaticState) {}

                override fun onSeatTemperatureChanged(seatTemperature: SeatTemperature) {}

                override fun onActualSeatTemperatureChanged(actualSeatTemperature: SeatTemperature) {}

                // Any settled lid state ends the LID run. Because LID and SEAT share
                // exclusiveLidFunctions, the stop resets the SEAT button as well.
                override fun onLidStateChanged(lidState: OpenClosedState) {
                    if (lidState != OpenClosedState.IN_PROGRESS) {
                        stopSensoWashFunction(SensoWashFunctionType.LID)
                    }
                }

                override fun onSeatStateChanged(seatState: OpenClosedState) {
                    if (seatState != OpenClosedState.IN_PROGRESS) {
                        stopSensoWashFunction(SensoWashFunctionType.SEAT)
                    }
                }
            })

        connectionManager.connectedToilet?.flushComfortService?.registerNotificationCallback(
            object :
                FlushComfortServiceNotificationCallback {
                override fun onFlushAutomaticStateChanged(flushAutomaticState: OnOffState) {}
                override fun onPreFlushAutomaticStateChanged(preFlushState: OnOffState) {}

                // Only OFF ends a flush. The reset covers both FULL_FLUSH and ECO because they
                // share exclusiveFlushFunctions, so an eco flush is also cleared by this report.
                override fun onFlushStateChanged(flushState: FlushState) {
                    if (flushState == FlushState.OFF) {
                        stopSensoWashFunction(SensoWashFunctionType.FULL_FLUSH)
                    }
                }
            })
    }


    /**
     * createButtons runs on every call, but its result is posted only the first time. Later calls
     * post the existing list again, so selection and enabled flags set since then survive.
     */
    fun fetchAllButtons() {
        val buttons = createButtons()
        if (squareButtonItems.value == null) {
            squareButtonItems.postValue(buttons)
        } else {
            squareButtonItems.value?.let {
                squareButtonItems.postValue(it)
            }
        }
    }

    /**
     * Returns false when there is no manager instance or no latest light state.
     */
    private fun isUvcLightActive(): Boolean {
        return HygieneUvcLightManagerFactory.getInstance()?.getLatestUvcLightState()?.isActive ?: false
    }

    /**
     * SEAT, ODOREXTRACTION and STOP are never blocked. Example: with UVC active and not paused, a
     * LID request returns true; after pauseUvcCleaning the same request returns false and LID
     * starts.
     */
    private fun shouldShowUvcLightInProgressMessage(functionType: SensoWashFunctionType): Boolean {
        val isSupportedFunction = functionType in listOf(
            SensoWashFunctionType.LID,
            SensoWashFunctionType.ECO,
            SensoWashFunctionType.FULL_FLUSH,
            SensoWashFunctionType.REAR_WASH,
            SensoWashFunctionType.LADY_WASH,
            SensoWashFunctionType.DRYER
        )

        val isUvcPaused = HygieneUvcLightManagerFactory.getInstance()?.isUvcCleaningPaused() == true

        return isSupportedFunction && isUvcLightActive() && !isUvcPaused
    }

    /**
     * When connectedToilet or the matching service is null, no write is sent, yet the type is
     * still recorded and posted as started.
     */
    fun startSensoWashFunction(functionType: SensoWashFunctionType) {
        if (shouldShowUvcLightInProgressMessage(functionType)) {
            shouldShowDialogUvcLightAlreadyStarted.postValue(LiveDataEvent(functionType))
            return
        }

        // The type is recorded before the write is sent. A failed wash, dryer or odor write, a
        // later settle notification or stopSensoWashFunction removes it again.
        startedFunctionTypes.add(functionType)
        startedFunctionType.postValue(functionType)

        val connectedToilet = connectionManager.connectedToilet
        when (functionType) {
            SensoWashFunctionType.LID ->
                connectedToilet?.seatComfortService?.toggleLidState(
                    object : VoidCallback {
                        // Success here means the toggle was written; the run itself ends later,
                        // when onLidStateChanged reports a settled state.
                        override fun success() {
                            isFunctionProcessFinished.postValue(false)
                            handleSelection(functionType)
                        }

                        override fun fail() {
                        }
                    })

            SensoWashFunctionType.SEAT ->
                connectedToilet?.seatComfortService?.toggleSeatState(
                    object : VoidCallback {
                        override fun success() {
                            isFunctionProcessFinished.postValue(false)
                            handleSelection(functionType)
                        }

                        override fun fail() {
                        }

                    })

            SensoWashFunctionType.REAR_WASH ->
                connectedToilet?.rearWashService?.writeWashState(OnOffState.ON, object :
                    WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        isFunctionProcessFinished.postValue(false)
                        handleSelection(functionType)
                    }

                    override fun fail() {
                        // The buttons were never changed for this type, since handleSelection runs
                        // only on success. So only the recorded type has to be dropped.
                        forgetFailedStart(functionType)
                    }
                })

            SensoWashFunctionType.LADY_WASH ->
                connectedToilet?.ladyWashService?.writeWashState(OnOffState.ON, object :
                    WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        isFunctionProcessFinished.postValue(false)
                        handleSelection(functionType)
                    }

                    override fun fail() {
                        forgetFailedStart(functionType)
                    }
                })

            SensoWashFunctionType.DRYER ->
                connectedToilet?.dryerService?.writeDryerState(OnOffState.ON, object :
                    WriteCallback<OnOffState> {
                    override fun success(value: OnOffState) {
                        isFunctionProcessFinished.postValue(false)
                        handleSelection(functionType)
                    }

                    override fun fail() {
                        forgetFailedStart(functionType)
                    }
                })

            SensoWashFunctionType.ECO ->
                connectedToilet?.flushComfortService?.writeFlushState(
                    FlushState.ECO,
                    object : WriteCallback<FlushState> {
                        override fun success(value: FlushState) {
                            isFunctionProcessFinished.postValue(false)
                            handleSelection(functionType)
                        }

                        override fun fail() {
                        }
                    })

            SensoWashFunctionType.FULL_FLUSH ->
                connectedToilet?.flushComfortService?.writeFlushState(
                    FlushState.FULL,
                    object : WriteCallback<FlushState> {
                        override fun success(value: FlushState) {
                            isFunctionProcessFinished.postValue(false)
                            handleSelection(functionType)
                        }

                        override fun fail() {}
                    })

            SensoWashFunctionType.ODOREXTRACTION ->
                connectedToilet?.deodorizationService?.writeDeodorizationState(
                    OnOffState.ON,
                    object : WriteCallback<OnOffState> {
                        override fun success(value: OnOffState) {
                            isFunctionProcessFinished.postValue(false)
                            handleSelection(functionType)
                        }

                        override fun fail() {
                            forgetFailedStart(functionType)
                        }
                    })

            SensoWashFunctionType.STOP ->
                connectedToilet?.stopService?.writeStopState(OnOffState.ON, object :
                    WriteCallback<OnOffState> {
                    // STOP is the only start that marks the process finished on success.
                    // handleSelection then resets every button and clears startedFunctionTypes.
                    override fun success(value: OnOffState) {
                        isFunctionProcessFinished.postValue(true)
                        handleSelection(functionType)
                    }

                    override fun fail() {}
                })

            else -> {
                isFunctionProcessFinished.postValue(true)
                handleSelection(functionType)
            }
        }
    }

    /**
     * Work is posted to the main looper, so toilet notification callbacks can call this. Each
     * group containing the type is reset as a whole. Example: started set {REAR_WASH, LID};
     * stopping LID removes LID and SEAT, re-enables their buttons and posts REAR_WASH as
     * startedFunctionType.
     */
    fun stopSensoWashFunction(functionType: SensoWashFunctionType) {
        Handler(Looper.getMainLooper()).post {
            // The one-item list resets the type itself even when it belongs to no group, as with
            // STOP.
            resetFunctionInListForType(arrayListOf(functionType), functionType)
            resetFunctionInListForType(exclusiveWashersDryerOdorFunctions, functionType)
            resetFunctionInListForType(exclusiveFlushFunctions, functionType)
            resetFunctionInListForType(exclusiveLidFunctions, functionType)

            val firstPositionStartedFunction =
                startedFunctionTypes.firstOrNull()

            if (firstPositionStartedFunction != null)
                startedFunctionType.postValue(firstPositionStartedFunction)
            else
                startedFunctionType.postValue(SensoWashFunctionType.STOP)

            isFunctionProcessFinished.postValue(true)
        }
    }

    /**
     * Posted to the same main-looper queue as stopSensoWashFunction's resets, so the two run one
     * after the other. Unlike a stop, only this single type is removed.
     */
    private fun forgetFailedStart(functionType: SensoWashFunctionType) {
        Handler(Looper.getMainLooper()).post {
            startedFunctionTypes.remove(functionType)
            startedFunctionType.postValue(
                startedFunctionTypes.firstOrNull() ?: SensoWashFunctionType.STOP
            )
        }
    }

    /**
     * Does nothing unless functionType is in functionTypes. Otherwise every member is removed from
     * startedFunctionTypes and its button, if present, is reset. The same list instance is then
     * posted again so observers see the in-place edits.
     */
    private fun resetFunctionInListForType(
        functionTypes: List<SensoWashFunctionType>,
        functionType: SensoWashFunctionType
    ) {

        if (functionTypes.contains(functionType)) {
            val items = squareButtonItems.value
            functionTypes.forEach { func ->
                startedFunctionTypes.remove(func)
                items?.find { it.functionType == func }
                    ?.let { resetButtonToDefault(it) }
            }

            items?.let { squareButtonItems.postValue(it) }
        }

    }

    /**
     * Edits the current button list on a new background thread, then posts it again through the
     * main handler. Buttons are mutated in place, so the list held by squareButtonItems already
     * carries the changes before the repost.
     */
    private fun handleSelection(functionType: SensoWashFunctionType) {
        val handler = Handler(Looper.getMainLooper())

        Thread {
            val items = squareButtonItems.value

            // Reset all items to default when STOP is selected.
            if (functionType == SensoWashFunctionType.STOP) {
                items?.forEach { button ->
                    resetButtonToDefault(button)
                }

                startedFunctionTypes.clear()

                handler.post {
                    items?.let { squareButtonItems.postValue(it) }
                }
            } else {
                // Handle exclusive functions (like REAR_WASH and DRYER)
                disabledButtonsWhenSpecificFuncRunning(
                    exclusiveWashersDryerOdorFunctions,
                    functionType,
                    items
                )
                // Each type belongs to at most one of these groups, so at most one call changes
                // anything. Example: DRYER disables REAR_WASH, LADY_WASH and ODOREXTRACTION, while
                // LID disables only SEAT. Buttons in other groups stay enabled, so REAR_WASH and
                // LID can run together.
                disabledButtonsWhenSpecificFuncRunning(
                    exclusiveFlushFunctions,
                    functionType,
                    items
                )
                disabledButtonsWhenSpecificFuncRunning(
                    exclusiveLidFunctions,
                    functionType,
                    items
                )
                // Only washer, dryer or odor types switch the STOP icon; flush, lid and seat
                // starts leave it as it is.
                handleStopButtonActiveState(
                    stopButtonActiveFunctions,
                    functionType,
                    items
                )

                // Mark the selected button.
                items?.find { it.functionType == functionType }?.isSelected = true

                handler.post {
                    items?.let { squareButtonItems.postValue(it) }
                }
            }
        }.start()
    }


    /**
     * Only the STOP button has its active flag and icon restored. Other buttons keep their icons
     * and just become enabled and unselected.
     */
    private fun resetButtonToDefault(button: SquareButtonItem) {
        button.isEnabled = true
        button.isSelected = false
        if (button.functionType == SensoWashFunctionType.STOP) {
            button.isActive = false
            button.iconResId = R.drawable.stop_button
        }
    }


    private fun createExclusiveLidFunctions(): ArrayList<SensoWashFunctionType> {
        return arrayListOf(
            SensoWashFunctionType.LID,
            SensoWashFunctionType.SEAT
        )
    }

    private fun createExclusiveFlushFunctions(): ArrayList<SensoWashFunctionType> {
        return arrayListOf(
            SensoWashFunctionType.FULL_FLUSH,
            SensoWashFunctionType.ECO
        )
    }

    private fun createExclusiveWashersDryerOdorFunctions(): ArrayList<SensoWashFunctionType> {
        return arrayListOf(
            SensoWashFunctionType.REAR_WASH,
            SensoWashFunctionType.LADY_WASH,
            SensoWashFunctionType.DRYER,
            SensoWashFunctionType.ODOREXTRACTION,
        )
    }

    /**
     * Builds a new list rather than sharing exclusiveWashersDryerOdorFunctions, though it has the
     * same four members.
     */
    private fun createStopButtonBeActiveFunctionList() = createExclusiveWashersDryerOdorFunctions()

    /**
     * Acts only when functionType belongs to the group, and then disables every other member.
     * Buttons outside the group and the started button itself are left alone. Re-enabling happens
     * only through resetButtonToDefault.
     */
    private fun disabledButtonsWhenSpecificFuncRunning(
        functionsToCheck: ArrayList<SensoWashFunctionType>,
        functionType: SensoWashFunctionType,
        items: ArrayList<SquareButtonItem>?
    ) {
        if (functionType in functionsToCheck) {
            items?.forEach { button ->
                if (button.functionType in functionsToCheck && button.functionType != functionType) {
                    button.isEnabled = false
                }
            }
        }
    }

    private fun handleStopButtonActiveState(
        functionsToCheck: ArrayList<SensoWashFunctionType>,
        functionType: SensoWashFunctionType,
        items: ArrayList<SquareButtonItem>?
    ) {
        if (functionType in functionsToCheck) {
            items?.find { it.functionType == SensoWashFunctionType.STOP }?.iconResId =
                R.drawable.ic_stop_active
        }
    }

    /**
     * Follows the enum's declaration order, so button order matches it. Unsupported types are
     * skipped; with no connected toilet, every type gets a button.
     */
    private fun createButtons(): ArrayList<SquareButtonItem> {
        val buttonItems = ArrayList<SquareButtonItem>()
        for (value in SensoWashFunctionType.entries) {
            if (!isFunctionTypeSupported(value)) {
                continue
            }
            val squareButtonItem = SquareButtonItem().apply {
                iconResId = value.iconResId
                functionType = value
                isImagePng = value.isPng
                fileNameResId = value.animFileResId
                contentDescription = functionTypeToContentDescription(value)
            }
            buttonItems.add(squareButtonItem)
        }
        return buttonItems
    }

    @StringRes
    private fun functionTypeToContentDescription(functionType: SensoWashFunctionType): Int {
        return when (functionType) {
            SensoWashFunctionType.REAR_WASH -> ContentDescriptions.REAR_WASH_CONTENT_DESCRIPTION
            SensoWashFunctionType.LADY_WASH -> ContentDescriptions.LADY_WASH_CONTENT_DESCRIPTION
            SensoWashFunctionType.LID -> ContentDescriptions.LID_CONTENT_DESCRIPTION
            SensoWashFunctionType.SEAT -> ContentDescriptions.SEAT_CONTENT_DESCRIPTION
            SensoWashFunctionType.DRYER -> ContentDescriptions.DRYER_CONTENT_DESCRIPTION
            SensoWashFunctionType.ECO -> ContentDescriptions.ECO_CONTENT_DESCRIPTION
            SensoWashFunctionType.FULL_FLUSH -> ContentDescriptions.FULL_FLUSH_CONTENT_DESCRIPTION
            SensoWashFunctionType.ODOREXTRACTION -> ContentDescriptions.ODOREXTRACTION_CONTENT_DESCRIPTION
            SensoWashFunctionType.STOP -> R.string.stop
        }
    }

    private fun isFunctionTypeSupported(value: SensoWashFunctionType): Boolean {
        // Without a connected toilet or variant manager, every type counts as supported. ECO and
        // FULL_FLUSH both depend on the one FlushState function, so they appear or vanish
        // together.
        val variantManager = connectionManager.connectedToilet?.variantManager ?: return true
        return when (value) {
            SensoWashFunctionType.REAR_WASH ->
                variantManager.isFunctionSupported(SensoWashFunction.RearWashWashState)
            SensoWashFunctionType.LADY_WASH ->
                variantManager.isFunctionSupported(SensoWashFunction.LadyWashWashState)
            SensoWashFunctionType.LID ->
                variantManager.isFunctionSupported(SensoWashFunction.SeatLidState)
            SensoWashFunctionType.SEAT ->
                variantManager.isFunctionSupported(SensoWashFunction.SeatState)
            SensoWashFunctionType.DRYER ->
                variantManager.isFunctionSupported(SensoWashFunction.DryerState)
            SensoWashFunctionType.ECO ->
                variantManager.isFunctionSupported(SensoWashFunction.FlushState)
            SensoWashFunctionType.FULL_FLUSH ->
                variantManager.isFunctionSupported(SensoWashFunction.FlushState)
            SensoWashFunctionType.ODOREXTRACTION ->
                (variantManager.isFunctionSupported(SensoWashFunction.DeodorizationState) &&
                        variantManager.isFunctionSupported(SensoWashFunction.DeodorizationState))
            SensoWashFunctionType.STOP ->
                variantManager.isFunctionSupported(SensoWashFunction.StopState)
            else -> true
        }
    }

    /**
     * Every fragment is created eagerly, once per ViewModel, whether or not the toilet supports
     * that function.
     */
    private fun setupDetailFunctionTypeFragments() {
        detailFunctionTypeFragments[SensoWashFunctionType.REAR_WASH] = RearWashFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.LADY_WASH] = LadyWashFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.DRYER] = DryerFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.ODOREXTRACTION] =
            OdorExtractionFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.FULL_FLUSH] = FullFlushFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.ECO] = EcoFlushFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.LID] = LidFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.SEAT] = SeatFunctionFragment()
        detailFunctionTypeFragments[SensoWashFunctionType.STOP] = SensoWashStopFunctionFragment()
    }

    override fun onCleared() {
        super.onCleared()
        // Assigning a value to an existing key is not a structural change to the HashMap, so doing
        // it inside the keys loop does not throw. The keys remain, and lookups return null
        // afterwards.
        for (functionType in detailFunctionTypeFragments.keys) {
            detailFunctionTypeFragments[functionType] = null
        }
    }

    /**
     * While cleaning is paused, shouldShowUvcLightInProgressMessage returns false, so the blocked
     * functions can start. continueUvcCleaning restores the block if the light is still active.
     */
    fun pauseUvcCleaning() {
        HygieneUvcLightManagerFactory.getInstance()?.setUvcCleaningAsPaused(true)
    }

    fun continueUvcCleaning() {
        HygieneUvcLightManagerFactory.getInstance()?.setUvcCleaningAsPaused(false)
    }
}
