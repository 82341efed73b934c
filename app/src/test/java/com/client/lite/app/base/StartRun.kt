package com.client.lite.app.base

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.TrackingServerStub
import java.io.File

/**
 * The start command (see the README): the app as Android starts it from the launcher, against the
 * tracking server stand-in. Prints the texts its screen shows and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        val stub = TrackingServerStub.start(0)
        try {
            val app = startApp()
            // Called after startApp, so the URL is stored after the content providers have run.
            useServer(stub)
            // The launch intent names whichever activity the manifest marks as the launcher entry.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(
                Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java),
                Intent(launch)
            ).setup().get()
            ShadowLooper.idleMainLooper()
            println("Started ${app.javaClass.name}, screen ${activity.javaClass.name}, server ${stub.baseUrl()}")
            println("Texts on the screen: ${screenTexts(activity)}")
            val decor = activity.window.decorView
            // Sized to the laid-out decor view; native graphics mode makes the draw produce real
            // pixels.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // Resolved against the directory the test runs in.
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to ${png.absolutePath}")
        } finally {
            // Stopped even when start-up, drawing or writing the file throws.
            stub.stop()
        }
    }
}
