package com.solsalin.sensowash

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.privacy.PrivacyPolicyDialogFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

private lateinit var launched: ActivityController<MainActivity>

/** Starts the app as its launcher does, with fresh singletons; the user accepts the terms unless asked not to. */
fun launchApp(acceptTerms: Boolean = true): MainActivity {
    RecordingConnectionCallback.resetSingletons()
    launched = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = launched.get().also { idle() }
    if (acceptTerms) activity.acceptTerms()
    return activity
}

/** The user turns the launched app's device to landscape; returns the activity that shows then. */
fun turnDevice(): MainActivity {
    RuntimeEnvironment.setQualifiers("+land")
    launched.configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
    idle()
    return launched.get()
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

/** Taps the view as a finger does: scrolled into sight, it must show, have a size and lie inside its window. */
fun View.click() {
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    idle()
    val at = IntArray(2).also { getLocationInWindow(it) }
    val name = if (id == View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)
    org.junit.Assert.assertTrue("$name can't be reached", isShown && width > 0 && height > 0 &&
        Rect(0, 0, rootView.width, rootView.height).contains(Rect(at[0], at[1], at[0] + width, at[1] + height)))
    isPressed = true
    performClick()
    isPressed = false
    idle()
}

/** Lets the main looper and other threads run until the condition holds, for at most eight seconds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 8000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        idle()
    }
    org.junit.Assert.assertTrue(condition())
}

/** The row that shows the list's item at this position. */
fun androidx.recyclerview.widget.RecyclerView.row(index: Int): View = findViewHolderForAdapterPosition(index)!!.itemView
