package com.solsalin.sensowash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyDialogFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app as its launcher does, with fresh singletons; the user accepts the terms unless asked not to. */
fun launchApp(acceptTerms: Boolean = true): MainActivity {
    RecordingConnectionCallback.resetSingletons()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    if (acceptTerms) activity.acceptTerms()
    return activity
}

fun MainActivity.acceptTerms() {
    dialogs().filterIsInstance<PrivacyPolicyDialogFragment>().forEach { terms ->
        val dialogView = terms.dialog!!.window!!.decorView
        dialogView.findViewById<View>(R.id.checkbox_accept_privacy_policies).click()
        dialogView.findViewById<View>(R.id.continue_button).click()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun MainActivity.destination() = findNavController(R.id.navHostFragmentContainer).currentDestination?.id

private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.navHostFragmentContainer)!!.childFragmentManager

/** The fragment the nav host shows now. */
fun MainActivity.screen(): Fragment = navHost().primaryNavigationFragment!!

/** The dialog fragments shown over the screens. */
fun MainActivity.dialogs() = navHost().fragments.filterIsInstance<androidx.fragment.app.DialogFragment>() +
    supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()

fun MainActivity.toolbarText() = findViewById<android.widget.TextView>(R.id.toolbarDeviceConnectionStateText).text.toString()

/** Every view below this one, depth first. */
fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

fun View.click() = performClick().also { idle() }

/** Lets the main looper and other threads run until the condition holds, for at most eight seconds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 8000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        idle()
    }
    org.junit.Assert.assertTrue(condition())
}

/** A row of a list, laid out as tall as its content needs. */
fun androidx.recyclerview.widget.RecyclerView.row(index: Int): View {
    measure(0, 0)
    layout(0, 0, 1000, 5000)
    return getChildAt(index)
}
