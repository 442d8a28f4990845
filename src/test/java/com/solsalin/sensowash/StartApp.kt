/*
 * Renders the launch screen to a PNG for a check by eye. It asserts nothing.
 */
package com.solsalin.sensowash

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.solsalin.sensowash.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its launcher does, under Robolectric (the host here), and saves what shows to
 * target/start.png. Run with `mvn -B test -Dtest=StartApp`; the test suite does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main looper is paused, so work posted during setup runs only when it idles.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // The qualifiers give 360 by 640 dp at xhdpi, which is two pixels per dp, so the bitmap is
        // 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and its target directory must already
        // exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
