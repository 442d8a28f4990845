/*
 * Inflates every generated view binding through its static inflate method and gathers the
 * failures, so a single run reports every layout that cannot be inflated under the app theme.
 */
package com.solsalin.sensowash.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.solsalin.sensowash.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The class names come from the binding sources on disk, read relative to the working
        // directory; list() is null if that folder is absent.
        val names = File("src/main/java/com/solsalin/sensowash/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }
            // The nav host in activity_main needs the activity; the app start test inflates it.
            .filter { it != "ActivityMainBinding" }
        // Only errors thrown inside inflate are collected, reported by their cause; a missing
        // class or method fails the test at once.
        val failures = names.mapNotNull { name ->
            try {
                Class.forName("com.solsalin.sensowash.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                null
            } catch (e: java.lang.reflect.InvocationTargetException) {
                "$name: ${e.cause}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
