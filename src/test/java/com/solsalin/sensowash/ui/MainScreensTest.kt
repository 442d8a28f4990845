package com.solsalin.sensowash.ui

import android.widget.CheckBox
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
import com.solsalin.sensowash.ui.common.ui.button.SquareButton
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import com.solsalin.sensowash.ui.connection.ConnectionFragment
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyDialogFragment
import com.solsalin.sensowash.ui.sensowash.SensoWashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreensTest {
    private fun MainActivity.demoHome(): SensoWashFragment {
        (screen() as ConnectionFragment).requireView().findViewById<android.view.View>(R.id.connectionDemoModeButton).click()
        return screen() as SensoWashFragment
    }

    private fun SensoWashFragment.tile(description: Int) = requireView().allViews()
        .first { it.id == R.id.squareButtonIconImageView && it.contentDescription == getString(description) }

    @Test
    fun appStartsOnTheConnectionScreenAndAcceptingTheTermsIsStored() {
        val activity = launchApp(acceptTerms = false)
        assertEquals(R.id.connectionFragment, activity.destination())
        assertEquals(1, activity.dialogs().filterIsInstance<PrivacyPolicyDialogFragment>().size)
        activity.acceptTerms()
        assertTrue(SharedPreferencesUtil(activity).getPrivacyPoliciesAcceptedValue())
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
        assertEquals(9, tiles.size)

        val toilet = ConnectionManagerFactory.getInstance(activity).connectedToilet!!
        home.tile(R.string.rearwash).click()
        assertEquals(OnOffState.ON, Captured<OnOffState>().also { toilet.rearWashService!!.readWashState(it) }.value)
        home.tile(R.string.stop).click()
        assertEquals(OnOffState.OFF, Captured<OnOffState>().also { toilet.rearWashService!!.readWashState(it) }.value)
    }

    @Test
    fun toolbarFollowsTheConnectionAndDisconnectReturnsToTheConnectionScreen() {
        val activity = launchApp()
        activity.demoHome()
        val manager = ConnectionManagerFactory.getInstance(activity)
        assertEquals(activity.getString(manager.connectedToilet!!.variantManager!!.getProductName()), activity.toolbarText())
        manager.editDeviceName(manager.connectedToilet!!.macAddress, "Guest toilet")
        idle()
        assertEquals("Guest toilet", activity.toolbarText())

        manager.disconnect(manager.connectedToilet!!)
        idle()
        assertEquals(activity.getString(R.string.connection_disconnected), activity.toolbarText())
        assertEquals(R.id.connectionFragment, activity.destination())
    }
}
