package de.draviro.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer
import java.io.File

/**
 * The README's start command (not run by default): `mvn -B test -Dtest=Launch -Dlaunch.activity=<class>
 * -Dlaunch.steps=<steps> -Dlaunch.shot=<png>`. Starts the activity under Robolectric with the server
 * stand-in running, plays the user's steps (`;`-separated: type:TEXT, click:TEXT, await:TEXT, back,
 * server:fail|ok, shot:PNG; `{domain}` in a step is the stand-in's domain), prints the activities it
 * started and whether it finished, and writes a screenshot of its windows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class Launch {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        val server = StandInServer.start(0).apply { seedExample(); trustNextDevice() }
        try {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(System.getProperty("launch.activity", "de.draviro.android.ui.main.MainActivity")) as Class<Activity>
            val activity = Robolectric.buildActivity(type).setup().get()
            for (step in System.getProperty("launch.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                val arg = step.substringAfter(':', "").replace("{domain}", server.host())
                println("launch: $step")
                when (step.substringBefore(':')) {
                    "type" -> compose.onNode(hasSetTextAction()).performTextInput(arg)
                    "click" -> compose.onNode(hasText(arg)).performClick()
                    "await" -> compose.waitUntil(20_000) { compose.onAllNodes(hasText(arg, substring = true)).fetchSemanticsNodes().isNotEmpty() }
                    "back" -> activity.onBackPressed()
                    "server" -> server.setFailing(arg == "fail")
                    "shot" -> shot(arg)
                    else -> error("unknown step $step")
                }
                compose.waitForIdle()
            }
            generateSequence { shadowOf(activity.application).nextStartedActivity }.forEach { println("launch: started ${it.component?.className} flags=0x${Integer.toHexString(it.flags)}") }
            println("launch: finishing=${activity.isFinishing}")
            System.getProperty("launch.shot")?.let { shot(it) }
        } finally {
            server.close()
        }
    }

    /** Draws every window (the activity, then dialogs) into one bitmap, as the screen shows them. */
    private fun shot(path: String) {
        compose.waitForIdle()
        @Suppress("UNCHECKED_CAST")
        val views = Class.forName("android.view.WindowManagerGlobal").run {
            getDeclaredField("mViews").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<View>
        }.filter { it.isShown }
        val base = views.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in views) {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        File(path).absoluteFile.parentFile.mkdirs()
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launch: screenshot $path")
    }
}
