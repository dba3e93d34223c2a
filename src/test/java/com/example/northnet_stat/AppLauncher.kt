/*
 * Runs the app under Robolectric as a program rather than as a check. Firebase is set up by hand,
 * and then the launch intent is followed. After each activity is built, the main looper is idled
 * before the next queued started intent is taken. Once no further activity starts, the last one's
 * visible texts are printed and its decor view is drawn to target/screen.png.
 */
package com.example.northnet_stat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The host's part for the README's start command (not a test): Robolectric launches the manifest's
// launcher activity, and each activity that it starts, then prints what the screen shows.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        lateinit var activity: Activity
        // The loop ends when an activity starts no other, so activity is left holding the last
        // screen reached.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // 200 rounds of idling with 10 ms sleeps give background work about two seconds to
            // post its results to the main thread before the next started activity is read.
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            intent = shadowOf(app).nextStartedActivity
        }
        println("Screen: " + activity.javaClass.simpleName)
        val root = activity.window.decorView
        printTexts(root)
        // Width and height come from the layout pass that setup() ran. The NATIVE graphics mode
        // makes draw render real pixels into the bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }

    private fun printTexts(view: View) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        // A TextView with empty text prints its hint in parentheses; one with neither text nor
        // hint is left out.
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            println("  " + view.javaClass.simpleName + ": " + view.text.ifEmpty { "(" + view.hint + ")" })
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
