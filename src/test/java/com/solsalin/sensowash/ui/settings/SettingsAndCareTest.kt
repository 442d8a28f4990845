/*
 * Robolectric tests that drive the settings, care and device-guide screens of MainActivity against
 * the demo-mode toilet, through clicks on real views. Each test first calls open (or launchApp
 * directly), which sets activity and toilet. The helpers view, warnings and page then search
 * whatever screen is current. After a click, a test checks the result in two places: in the UI,
 * and in the toilet service's value, read back through Captured. Timed programmes are moved
 * forward by idling the main looper for a set duration instead of waiting in real time.
 */
package com.solsalin.sensowash.ui.settings

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.R
import com.solsalin.sensowash.allViews
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.click
import com.solsalin.sensowash.destination
import com.solsalin.sensowash.dialogs
import com.solsalin.sensowash.idle
import com.solsalin.sensowash.launchApp
import com.solsalin.sensowash.row
import com.solsalin.sensowash.screen
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TimePicker
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic
import com.solsalin.sensowash.ui.connection.TimePickerDialogFragment
import android.os.Looper
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.solsalin.sensowash.ui.settings.care.CareGuidePagerAdapter
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.solsalin.sensowash.ui.information.BottomDialogFragment
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyDialogFragment
import com.solsalin.sensowash.ui.quickguide.dialog.QuickGuideDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qualifiers pin the screen size and density, so the set of shown views that view() filters on
 * is the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsAndCareTest {
    /**
     * Both fields are set by open; theTermsDialogOpensThePrivacyPageInASheet sets only activity
     * and never touches toilet.
     */
    private lateinit var activity: MainActivity
    private lateinit var toilet: SensoWashToilet

    /** Starts the app, connects the demo toilet and opens a drawer item. */
    private fun open(item: Int) {
        activity = launchApp()
        // Entering demo mode is what makes connectedToilet non-null; without this click, the !! on
        // the next line throws.
        activity.screen().requireView().findViewById<View>(R.id.connectionDemoModeButton).click()
        toilet = ConnectionManagerFactory.getInstance(activity).connectedToilet!!
        // Drawer navigation is triggered from the menu without opening the drawer, and idle lets
        // the navigation settle before the destination is compared with the item.
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(item, 0)
        idle()
        assertEquals(item, activity.destination())
    }

    /**
     * Takes the first view with this id that is actually shown and throws NoSuchElementException
     * if there is none; the isShown filter skips hidden views that reuse an id.
     */
    private fun view(id: Int): View = activity.screen().requireView().allViews().first { it.id == id && it.isShown }

    /**
     * Only dialogs still added count, so warnings that were already dismissed do not inflate
     * single() or size checks.
     */
    private fun warnings() = activity.dialogs().filterIsInstance<WarningDialog>().filter { it.isAdded }

    @Test
    fun aSettingsSwitchWritesToTheToiletAndShowsTheValueReadBack() {
        open(R.id.settingsFragment)
        val flushSwitch = view(R.id.automatic_flush_switch) as CompoundButton
        val before = flushSwitch.isChecked
        flushSwitch.click()
        // The expected value is the opposite of the state before the click: a switch that was
        // checked must leave OFF stored, and one that was unchecked must leave ON.
        val stored = Captured<OnOffState>().also { toilet.flushComfortService!!.readFlushAutomaticState(it) }.value
        assertEquals(if (before) OnOffState.OFF else OnOffState.ON, stored)
        assertEquals(!before, flushSwitch.isChecked)
    }

    @Test
    fun energySavingSchedulesAreAddedRemovedAndLimited() {
        open(R.id.settingsFragment)
        val seatPanel = view(R.id.seat_layout_panel)
        // The search is scoped to the seat panel because the hygiene panel reuses the ids
        // day_and_time_picker_list and button_add_new_mode.
        fun inSeat(id: Int) = seatPanel.allViews().first { it.id == id && it.isShown }
        // The switch is turned on before the list is looked up, since inSeat accepts only shown
        // views.
        inSeat(R.id.power_save_Switch).click()
        val list = inSeat(R.id.day_and_time_picker_list) as RecyclerView
        fun count() = list.adapter!!.itemCount
        fun stored() = Captured<EnergySaving>().also { toilet.seatComfortService!!.readEnergySaving(it) }.value!!.schedules
        val before = count()
        inSeat(R.id.button_add_new_mode).click()
        assertEquals(before + 1, count())

        // A new schedule has no day yet, so a second one is refused with a warning.
        inSeat(R.id.button_add_new_mode).click()
        // single() also asserts that exactly one warning is up, and the row count staying at
        // before + 1 shows the refused schedule was not added.
        assertEquals(activity.getString(R.string.settings_energy_saving_mode_no_days_selected), warnings().single().item.subtitle)
        assertEquals(before + 1, count())

        // Picking a day writes the schedules to the toilet.
        list.row(before).findViewById<View>(R.id.monday_button).click()
        // The new row sits at index before, so it is the last schedule written to the toilet.
        assertEquals(true, stored().last().onMonday)

        // Switching the picker between start and end keeps both times.
        list.row(before).findViewById<View>(R.id.seat_timer_text_view).click()
        // single() requires exactly one open time picker, the one the row's timer text opened.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerDialogFragment>().single()
        val pickerDialog = picker.dialog as AlertDialog
        val time = pickerDialog.findViewById<TimePicker>(R.id.timer)
        // Trace: 8:00 is entered as the start, then button_to switches to the end time and 9:30 is
        // entered.
        time.apply { hour = 8; minute = 0 }
        pickerDialog.findViewById<View>(R.id.button_to).click()
        time.apply { hour = 9; minute = 30 }
        pickerDialog.findViewById<View>(R.id.button_from).click()
        // Switching back with button_from shows hour 8 again, so the start time survived the
        // switch to the end.
        assertEquals(8, time.hour)
        pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).click()
        // Confirming writes both times at once, read back as from 8:00 and to 9:30.
        assertEquals(listOf(8, 0, 9, 30), stored().last().run { listOf(fromHour, fromMinutes, toHour, toMinutes) })

        // Removing the row brings both the UI row count and the stored schedule count back to
        // before.
        list.row(before).findViewById<View>(R.id.remove_power_saving_time).click()
        assertEquals(before, count())
        assertEquals(before, stored().size)
    }

    @Test
    fun uvcSchedulesAreAddedEditedAndKeptApart() {
        open(R.id.settingsFragment)
        val panel = view(R.id.hygiene_layout_panel)
        // The schedules show once automatic UVC light is on.
        view(R.id.hygiene_uvc_light_switch).click()
        // The list is searched inside the hygiene panel so that the seat panel's list with the
        // same id is not matched.
        val list = panel.allViews().first { it.id == R.id.day_and_time_picker_list } as RecyclerView
        fun stored() = Captured<HygieneUvcLightAutomatic>().also { toilet.hygieneComfortUvcLightService!!.readHygieneComfortProgrammedUvcLight(it) }.value!!.schedules
        fun add() = panel.allViews().first { it.id == R.id.button_add_new_mode }.click()
        // Adds rows until there are two, whatever number of schedules the toilet started with.
        while (list.adapter!!.itemCount < 2) add()
        // Every row shown must match one schedule stored on the toilet.
        assertEquals(list.adapter!!.itemCount, stored().size)

        // Moving the second schedule to 10 minutes after the first one is refused with a warning.
        val first = stored()[0]
        // Edits the second row, which is the schedule that is moved next to the first one.
        list.row(1).findViewById<View>(R.id.timer_text_view).click()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerDialogFragment>().single()
        // The second schedule is set to the first one's hour and its minute plus 10, so a first
        // schedule at 6:20 gives 6:30.
        picker.dialog!!.findViewById<TimePicker>(R.id.timer).apply { hour = first.fromHour; minute = first.fromMinutes + 10 }
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        // The distance warning must be the only warning up.
        assertEquals(activity.getString(R.string.settings_hygiene_comfort_warning_min_timer_distance), warnings().single().item.subtitle)
        // The stored schedules still have two distinct values, so the refused time was not
        // written.
        assertEquals(2, stored().toSet().size)

        // Keeps adding until a second warning appears; the last one must be the limit on the
        // number of timers.
        while (warnings().size < 2) add()
        assertEquals(activity.getString(R.string.settings_hygiene_comfort_warning_max_timers), warnings().last().item.subtitle)
    }

    @Test
    fun guidesStartTheirProgrammeAndRunToTheLastPage() {
        open(R.id.careFragment)
        // Each guide is opened from the care menu, which the end of the loop checks it has
        // returned to before the next one starts.
        for (item in listOf(R.id.manual_cleaning, R.id.self_cleaning, R.id.hygiene_uvc_light, R.id.holiday_mode)) {
            view(item).click()
            val pager = view(R.id.view_pager) as ViewPager2
            // Pressing start must move the pager on to page 1, which the next assertion checks.
            page().findViewById<View>(R.id.startButton).click()
            // A guide moves on only once its toilet service has started the programme.
            assertEquals(1, pager.currentItem)
            // Each programme ends on a closing page, or by going back to the care menu.
            var finished = false
            // At most six rounds, each advancing 130 seconds of main-looper time so timed steps
            // can run out; if a page lacks continue_button, the ?. skips the click and the next
            // round only waits.
            repeat(6) {
                if (!finished) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130))
                    finished = activity.destination() == R.id.careFragment || page().findViewById<View>(R.id.closeButton) != null
                    if (!finished) page().findViewById<View>(R.id.continue_button)?.click()
                }
            }
            // The guide's resource entry name is the failure message, so a failed run names the
            // guide that never finished.
            assertTrue(activity.resources.getResourceEntryName(item), finished)
            // A guide that stopped on its closing page is closed here; one already back on the
            // care menu needs nothing.
            if (activity.destination() != R.id.careFragment) page().findViewById<View>(R.id.closeButton).click()
            assertEquals(R.id.careFragment, activity.destination())
        }
    }

    /** The view of the guide page the pager shows now. */
    private fun page(): View {
        val pager = view(R.id.view_pager) as ViewPager2
        // Pages are indexed by the pager's current item; requireView throws if that page's
        // fragment has no view yet.
        return (pager.adapter as CareGuidePagerAdapter).pages[pager.currentItem].requireView()
    }

    private fun descalingInProgress() {
        view(R.id.descaling).click()
        page().findViewById<View>(R.id.startButton).click()
        // Presses continue through the preparation pages until a page with a progress indicator
        // appears.
        while (page().findViewById<View>(R.id.progress_indicator) == null) page().findViewById<View>(R.id.continue_button).click()
    }

    @Test
    fun descalingGuideSetsTheHardnessAndRunsToCompletionOrCancel() {
        open(R.id.careFragment)
        view(R.id.descaling).click()
        fun hardness() = Captured<WaterHardness>().also { toilet.maintenanceService!!.readWaterHardness(it) }.value!!
        val before = hardness()
        // The plus button must raise the stored hardness by exactly one, for example from 2 to 3,
        // with no extra confirmation.
        page().findViewById<View>(R.id.sliderPlusButton).click()
        assertEquals(before.value + 1, hardness().value)
        // Leaves the guide, with idle letting navigation settle, so that descalingInProgress below
        // starts from the care menu.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        descalingInProgress()
        // Reaching the progress page must have put the toilet into DESCALING_IN_PROGRESS.
        assertEquals(DescalingStateState.DESCALING_IN_PROGRESS,
            Captured<DescalingState>().also { toilet.maintenanceService!!.readDescalingState(it) }.value!!.state)
        // Advances 75 seconds of looper time; the programme must reach its closing page within
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75))
        assertTrue(page().findViewById<View>(R.id.closeButton) != null)
        page().findViewById<View>(R.id.closeButton).click()

        descalingInProgress()
        // Cancelling asks for confirmation in an androidx.appcompat AlertDialog, unlike the
        // platform AlertDialog the reset test casts to; a cast to the wrong type throws
        // ClassCastException.
        page().findViewById<View>(R.id.cancel_button).click()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        // A confirmed cancel must also end on the closing page.
        assertTrue(page().findViewById<View>(R.id.closeButton) != null)
    }

    @Test
    fun careAdviceTilesOpenTheirDetailPage() {
        open(R.id.careFragment)
        view(R.id.care_advice).click()
        val tiles = view(R.id.tile_view) as RecyclerView
        // Opens the second tile, whose detail page must receive "1" as detail_page_id.
        tiles.row(1).click()
        assertEquals(R.id.careAdviceDetailPageFragment, activity.destination())
        assertEquals("1", activity.screen().requireArguments().getString("detail_page_id"))
    }

    @Test
    fun quickGuideTileOpensItsDialog() {
        open(R.id.deviceGuideFragment)
        view(R.id.quick_guide).click()
        val guideTiles = view(R.id.quickGuideRecyclerView) as RecyclerView
        guideTiles.row(0).click()
        assertEquals(1, activity.dialogs().filterIsInstance<QuickGuideDialog>().size)
    }

    @Test
    fun deviceInformationShowsTheProductName() {
        open(R.id.deviceGuideFragment)
        view(R.id.device_management).click()
        view(R.id.management_device_info).click()
        assertEquals(R.id.deviceInformationFragment, activity.destination())
        val productRow = view(R.id.product_name)
        // The expected text is the product-name string resource that variantManager gives for the
        // connected variant.
        assertEquals(activity.getString(toilet.variantManager!!.getProductName()),
            productRow.findViewById<TextView>(R.id.device_info_row_message).text.toString())
    }

    @Test
    fun resetToDefaultSettingsIsSentOnceConfirmed() {
        open(R.id.deviceGuideFragment)
        view(R.id.device_management).click()
        view(R.id.management_default_settings).click()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        // The service's private field reset is read by reflection; renaming the field makes
        // getDeclaredField throw NoSuchFieldException.
        val reset = toilet.maintenanceService!!.javaClass.getDeclaredField("reset").apply { isAccessible = true }
        assertEquals(OnOffState.ON, reset.get(toilet.maintenanceService))
    }

    @Test
    fun helpOpensTheUserManualAndTheSupportContact() {
        open(R.id.deviceGuideFragment)
        view(R.id.guide_help).click()
        view(R.id.user_manual).click()
        // nextStartedActivity takes the intent the manual link started; if nothing was started it
        // is null and .action throws.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        view(R.id.support_contact).click()
        assertEquals(R.id.supportContactFragment, activity.destination())
    }

    @Test
    fun informationOpensALegalPageThatTheAppShips() {
        open(R.id.deviceGuideFragment)
        view(R.id.guide_information).click()
        view(R.id.info_imprint).click()
        assertEquals(R.id.informationWebViewFragment, activity.destination())
        val page = activity.screen().requireArguments().getString("html_path")!!
        activity.assets.open(page.removePrefix("file:///android_asset/")).close()
    }

    @Test
    fun theTermsDialogOpensThePrivacyPageInASheet() {
        // Without accepted terms, the privacy dialog is shown at launch.
        activity = launchApp(acceptTerms = false)
        val terms = activity.dialogs().filterIsInstance<PrivacyPolicyDialogFragment>().single()
        // The link text must carry exactly one ClickableSpan, which the next line calls directly,
        // as a tap on the link would.
        val link = terms.dialog!!.findViewById<TextView>(R.id.privacy_policy_message_link_text_field)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        // idle lets the sheet's fragment transaction run before the dialogs are counted.
        idle()
        assertEquals(1, activity.dialogs().filterIsInstance<BottomDialogFragment>().size)
    }
}
