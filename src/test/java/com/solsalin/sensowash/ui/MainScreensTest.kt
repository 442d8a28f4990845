/*
 * Robolectric tests that launch MainActivity and drive its main flows end to end: the terms
 * dialog, demo mode's home tiles and sliders, the toolbar across connect and disconnect, pairing a
 * SerialToiletStandIn found by discovery, the permission request before scanning, renaming a
 * bonded toilet, and the drawer badge. Most tests enter demo mode through demoHome and then take
 * the toilet from ConnectionManagerFactory's connectedToilet. Assertions then read values back
 * through the toilet's services with Captured, so a tap counts only if it reached the toilet. Each
 * test launches its own app, and the terms test launches a second time to check the stored
 * acceptance.
 */
package com.solsalin.sensowash.ui

import com.solsalin.sensowash.R
import com.solsalin.sensowash.acceptTerms
import com.solsalin.sensowash.allViews
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.click
import com.solsalin.sensowash.destination
import com.solsalin.sensowash.dialogs
import com.solsalin.sensowash.idle
import com.solsalin.sensowash.launchApp
import com.solsalin.sensowash.screen
import com.solsalin.sensowash.toolbarText
import com.solsalin.sensowash.turnDevice
import com.solsalin.sensowash.ui.common.ui.button.SquareButton
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import com.solsalin.sensowash.ui.connection.ConnectionFragment
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyDialogFragment
import com.solsalin.sensowash.ui.sensowash.SensoWashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import com.solsalin.sensowash.ui.connection.BluetoothPermissionDialogFragment
import com.solsalin.sensowash.ui.connection.ChangeDeviceAliasDialogFragment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsalin.sensowash.bluetooth.connection.discovery.DiscoveryManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.stubs.SerialToiletStandIn
import com.solsalin.sensowash.ui.connection.PairingPressButtonDialogFragment
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import com.solsalin.sensowash.waitUntil
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.ui.common.ui.slider.Slider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qualifiers pin screen width, height and density, so view lookups and the tile count below
 * run against one fixed layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreensTest {
    /**
     * Both casts throw ClassCastException if the app is not on ConnectionFragment before the tap,
     * or is not on SensoWashFragment right after it.
     */
    private fun MainActivity.demoHome(): SensoWashFragment {
        (screen() as ConnectionFragment).requireView().findViewById<android.view.View>(R.id.connectionDemoModeButton).click()
        return screen() as SensoWashFragment
    }

    /**
     * first throws NoSuchElementException when no icon carries that description, so a missing tile
     * fails at the lookup. The click goes to the icon view, not the SquareButton around it.
     */
    private fun SensoWashFragment.tile(description: Int) = requireView().allViews()
        .first { it.id == R.id.squareButtonIconImageView && it.contentDescription == getString(description) }

    @Test
    fun appStartsOnTheConnectionScreenAndAcceptingTheTermsIsStored() {
        // With acceptTerms false the privacy dialog stays up, so the test can check that it
        // survives a device turn and that accepting it is stored.
        launchApp(acceptTerms = false)
        // Turning the device keeps the screen and its terms.
        val activity = turnDevice()
        assertEquals(R.id.connectionFragment, activity.destination())
        // Exactly one dialog after turning the device, so recreating the activity must not stack a
        // second copy.
        assertEquals(1, activity.dialogs().filterIsInstance<PrivacyPolicyDialogFragment>().size)
        activity.acceptTerms()
        assertTrue(SharedPreferencesUtil(activity).getPrivacyPoliciesAcceptedValue())
        // The fragment may still be listed after acceptance, so only added instances are counted
        // to prove it was dismissed.
        assertEquals(0, activity.dialogs().filterIsInstance<PrivacyPolicyDialogFragment>().count { it.isAdded })
        // The next start shows no terms.
        assertEquals(0, launchApp(acceptTerms = false).dialogs().filterIsInstance<PrivacyPolicyDialogFragment>().size)
    }

    @Test
    fun demoModeOpensTheHomeScreenWhoseTilesStartAndStopFunctions() {
        val activity = launchApp()
        val home = activity.demoHome()
        assertEquals(R.id.sensoWashFragment, activity.destination())
        val tiles = home.requireView().allViews().filterIsInstance<SquareButton>()
        // Any change to the tiles shown in demo mode must update this count of nine.
        assertEquals(9, tiles.size)

        // connectedToilet is set once demoHome has connected; the !! fails fast if it has not.
        val toilet = ConnectionManagerFactory.getInstance(activity).connectedToilet!!
        home.tile(R.string.rearwash).click()
        // The state is read from the rear-wash service, not the UI, so the tile must have written
        // ON to the toilet and the stop tile OFF.
        assertEquals(OnOffState.ON, Captured<OnOffState>().also { toilet.rearWashService!!.readWashState(it) }.value)
        home.tile(R.string.stop).click()
        assertEquals(OnOffState.OFF, Captured<OnOffState>().also { toilet.rearWashService!!.readWashState(it) }.value)
        // A tile of the second row opens its detail pane.
        home.tile(R.string.flush_full).click()
        assertEquals(activity.getString(R.string.flush_full),
            home.requireView().findViewById<TextView>(R.id.sensoWashFragmentFunctionsNoDetailsFragmentTitle).text.toString())
    }

    @Test
    fun toolbarFollowsTheConnectionAndDisconnectReturnsToTheConnectionScreen() {
        val activity = launchApp()
        activity.demoHome()
        val manager = ConnectionManagerFactory.getInstance(activity)
        // The toolbar text must match the string resource that variantManager gives for the
        // connected product.
        assertEquals(activity.getString(manager.connectedToilet!!.variantManager!!.getProductName()), activity.toolbarText())

        manager.disconnect(manager.connectedToilet!!)
        // The toolbar and navigation are checked only after idle(), because disconnect's effects
        // reach the UI from there.
        idle()
        assertEquals(activity.getString(R.string.connection_disconnected), activity.toolbarText())
        assertEquals(R.id.connectionFragment, activity.destination())
    }

    @Test
    fun detailSlidersWriteToTheToiletAndFollowItsValue() {
        val activity = launchApp()
        val home = activity.demoHome()
        val toilet = ConnectionManagerFactory.getInstance(activity).connectedToilet!!
        // These helpers look the slider up on each call, so after another tile opens they reach
        // the slider now shown, the first one in view order.
        fun firstSlider() = home.requireView().allViews().filterIsInstance<Slider>().first()
        fun progress() = firstSlider().findViewById<LinearProgressIndicator>(R.id.sliderIndicator).progress
        fun plus() = firstSlider().findViewById<android.view.View>(R.id.sliderPlusButton).click()

        home.tile(R.string.rearwash).click()
        plus()
        assertEquals(WaterTemperature.TEMPERATURE_2, Captured<WaterTemperature>().also { toilet.rearWashService!!.readWaterTemperature(it) }.value)
        // Writing straight to the service checks the other direction: the toilet's new value must
        // move the UI, here to progress 0.
        toilet.rearWashService!!.writeWaterTemperature(WaterTemperature.TEMPERATURE_0, Captured())
        idle()
        assertEquals(0, progress())

        home.tile(R.string.ladywash).click()
        plus()
        assertEquals(WaterTemperature.TEMPERATURE_2, Captured<WaterTemperature>().also { toilet.ladyWashService!!.readWaterTemperature(it) }.value)

        home.tile(R.string.dryer).click()
        val dryerBefore = progress()
        plus()
        assertEquals(DryerTemperature.TEMPERATURE_2, Captured<DryerTemperature>().also { toilet.dryerService!!.readDryerTemperature(it) }.value)
        toilet.dryerService!!.writeDryerTemperature(DryerTemperature.TEMPERATURE_3, Captured())
        idle()
        // The test expects progress to grow in proportion to the level: if one plus step from
        // dryerBefore gives TEMPERATURE_2, then dryerBefore is the level-1 value, and
        // TEMPERATURE_3 must show three times it, for example 33 then 99.
        assertEquals(dryerBefore * 3, progress())
    }

    @Test
    fun aSerialToiletPairedFromTheListConnectsAndChainsItsErrorCodeDialogs() {
        val activity = launchApp()
        // The key is what pressBluetoothButton later sends on the shake characteristic. The
        // article number is padded with a "0" and parsed two hex digits to a byte after nine zero
        // bytes of advertising data.
        val standIn = SerialToiletStandIn("AA:00:00:00:00:02", byteArrayOf(3, 3, 3, 3), "620000002002310")
        standIn.errorCodes = byteArrayOf(0b10, 0, 1, 0)
        (ConnectionManagerFactory.getInstance(activity) as DiscoveryManagerCallback).onDiscoveryResult(standIn)
        idle()
        val discovered = activity.screen().requireView().findViewById<RecyclerView>(R.id.connectionDeviceDiscoveredRecyclerView)
        assertTrue(discovered.getChildAt(0).findViewById<android.view.View>(R.id.progress).isShown)
        discovered.getChildAt(0).click()
        assertEquals(activity.getString(R.string.conenction_connecting), activity.toolbarText())
        waitUntil { activity.dialogs().any { it is PairingPressButtonDialogFragment } }

        // The key is sent only if the app wrote all-zero bytes to the shake characteristic and
        // enabled its notifications; otherwise nothing arrives and the wait below times out.
        standIn.pressBluetoothButton()
        waitUntil { activity.destination() == R.id.sensoWashFragment }
        val titles = mutableListOf<String>()
        // Each pass records and closes every added dialog; the chained dialog appears only after
        // the one before it is closed, so the loop repeats until two titles are collected.
        waitUntil {
            activity.dialogs().filterIsInstance<WarningDialog>().filter { it.isAdded }.forEach { dialog ->
                val view = dialog.dialog!!.window!!.decorView
                titles.add(view.findViewById<TextView>(R.id.warningDialogTitle).text.toString())
                view.findViewById<android.view.View>(R.id.warningDialogCloseButton).click()
            }
            titles.size == 2
        }
        // The list comparison also fixes the order in which the dialogs must appear.
        assertEquals(listOf(ErrorCode.ERROR_CODE_2, ErrorCode.ERROR_CODE_17).map { it.getTitle(activity) }, titles)
    }

    @Test
    fun readinessAsksForPermissionsThenScans() {
        val activity = launchApp()
        // single() needs exactly one permission dialog at launch.
        val permissionDialog = activity.dialogs().filterIsInstance<BluetoothPermissionDialogFragment>().single()
        permissionDialog.dialog!!.window!!.decorView.findViewById<android.view.View>(R.id.location_permission_ok_button).click()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.BLUETOOTH_SCAN))

        // Permissions are granted and the adapter is enabled before the result is delivered, so
        // both are ready when the activity handles the result and starts scanning.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        assertEquals(activity.getString(R.string.connection_scanning), activity.toolbarText())
    }

    @Test
    fun aBondedToiletIsRenamedFromTheList() {
        val activity = launchApp()
        activity.demoHome()
        val manager = ConnectionManagerFactory.getInstance(activity)
        // Bonding the demo toilet gives the bonded list a row to rename.
        manager.createBond(manager.connectedToilet!!)
        activity.findViewById<android.view.View>(R.id.toolbarDeviceConnectionStateConstraintLayout).click()
        assertEquals(R.id.connectionFragment, activity.destination())
        val bonded = activity.screen().requireView().findViewById<RecyclerView>(R.id.connectionBondedDevicesRecyclerView)
        fun rename(name: String) {
            bonded.getChildAt(0).findViewById<android.view.View>(R.id.rowDeviceEdit).click()
            // Only the added dialog is taken, since the one from the first rename may still be
            // listed.
            val dialog = activity.dialogs().filterIsInstance<ChangeDeviceAliasDialogFragment>().single { it.isAdded }
            dialog.editText!!.setText(name)
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        }
        // The name is stored trimmed, and a second rename replaces the first.
        rename("  Guest toilet ")
        assertEquals("Guest toilet", bonded.getChildAt(0).findViewById<TextView>(R.id.rowDeviceTitle).text.toString())
        rename("Upstairs")
        assertEquals("Upstairs", bonded.getChildAt(0).findViewById<TextView>(R.id.rowDeviceTitle).text.toString())
        // The toolbar takes the new alias too, not only the list row.
        assertEquals("Upstairs", activity.toolbarText())
    }

    @Test
    fun theDrawerShowsTheDescalingBadgeWhenDescalingIsDue() {
        val activity = launchApp()
        activity.demoHome()
        // The test checks only that the care item has an icon and that BadgeDrawer's mWillDraw
        // flag is true once demo mode is open.
        val careItem = activity.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.careFragment)
        assertTrue(careItem.icon != null)
        assertTrue(BadgeDrawer.mWillDraw)
    }
}
