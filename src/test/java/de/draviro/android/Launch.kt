/*
 * Drives one activity under Robolectric from system properties. The trust store, key store and
 * server are set up first, and then each step is dispatched in order to Compose, the activity, the
 * server or the web helpers, with Compose idled after every step. The web helpers fetch each URL a
 * WebView was told to load and report the outcome to that view's client; pages records which load
 * each view has already been served. Windows are listed through WindowManagerGlobal by reflection,
 * both to find WebViews and to draw the screenshot.
 */
package de.draviro.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.test.hasContentDescription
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
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/**
 * The README's start command (not run by default): `mvn -B test -Dtest=Launch -Dlaunch.activity=<class>
 * -Dlaunch.steps=<steps> -Dlaunch.shot=<png>`. Starts the activity under Robolectric with the server
 * stand-in running and plays the user's steps (`;`-separated: type:TEXT, click:TEXT (or content
 * description), await:TEXT, back, server:fail|ok|stop|logout, shot:PNG, start:CLASS[:DATA] (start another
 * activity, as the app would, with an optional data URI; later steps act on it); `{domain}` is the stand-in's domain) and
 * the web engine's (web: load the page a WebView was given; web:wait: wait for one). It prints the
 * activities started and whether the activity finished, and writes a screenshot of all its windows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class Launch {
    /**
     * An empty rule launches nothing itself; it queries the Compose tree of whichever activity
     * Robolectric has built.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        // The server is seeded with example data and set to accept the next device before any
        // activity exists.
        val server = StandInServer.start(0).apply { seedExample(); trustNextDevice() }
        try {
            // Defaults to the main activity when launch.activity is unset. The cast is unchecked,
            // so a class that is not an Activity fails only once buildActivity uses it.
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(System.getProperty("launch.activity", "de.draviro.android.ui.main.MainActivity")) as Class<Activity>
            // setup() runs create, start, postCreate, resume and visible, so the first step acts
            // on a resumed, visible activity.
            var controller = Robolectric.buildActivity(type).setup()
            // Steps are split on ';', trimmed and dropped when empty, so a trailing ';' or an
            // unset property does no harm. With no steps, only the report and the optional
            // screenshot run.
            for (step in System.getProperty("launch.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                // Everything after the first ':' is the argument, or empty when there is none. For
                // example, start:x.Y:data gives the argument x.Y:data, which the start branch
                // splits again.
                val arg = step.substringAfter(':', "").replace("{domain}", server.host())
                println("launch: $step")
                // The step kind is the text before the first ':', or the whole step when it has no
                // ':', as with back.
                when (step.substringBefore(':')) {
                    "type" -> compose.onNode(hasSetTextAction()).performTextInput(arg)
                    "click" -> compose.onNode(hasText(arg) or hasContentDescription(arg)).performClick()
                    "await" -> until { compose.onAllNodes(hasText(arg, substring = true)).fetchSemanticsNodes().isNotEmpty() }
                    "web" -> {
                        // Both web forms first wait for at least one unserved page; web:wait stops
                        // there, and web serves every page that is unserved at that moment.
                        until { newPages().isNotEmpty() }
                        if (arg != "wait") newPages().forEach { web(it) }
                    }
                    "back" -> controller.get().onBackPressed()
                    "server" -> when (arg) {
                        "stop" -> server.close()
                        "logout" -> server.setLoggedIn(false)
                        else -> server.setFailing(arg == "fail")
                    }
                    "shot" -> shot(arg)
                    "start" -> {
                        // The class name runs up to the argument's next ':'; any text after it is
                        // parsed as the intent's data URI.
                        @Suppress("UNCHECKED_CAST")
                        val next = Class.forName(arg.substringBefore(':')) as Class<Activity>
                        val intent = Intent(controller.get(), next)
                        arg.substringAfter(':', "").takeIf { it.isNotEmpty() }?.let { intent.data = Uri.parse(it) }
                        // As Android does: the current activity pauses, the new one comes up, then the old one stops.
                        val previous = controller.pause()
                        // controller is reassigned, so later back steps and the final report act
                        // on the new activity.
                        controller = Robolectric.buildActivity(next, intent).setup()
                        previous.stop()
                    }
                    else -> error("unknown step $step")
                }
                // Lets Compose settle after every step, so the next step's node lookups see the
                // updated tree.
                compose.waitForIdle()
            }
            // Each nextStartedActivity call removes one recorded intent and returns null when none
            // are left, which ends the sequence. Each started component is printed with its flags
            // in hex.
            generateSequence { shadowOf(controller.get().application).nextStartedActivity }.forEach { println("launch: started ${it.component?.className} flags=0x${Integer.toHexString(it.flags)}") }
            println("launch: finishing=${controller.get().isFinishing}")
            // The final screenshot is taken only when launch.shot is set.
            System.getProperty("launch.shot")?.let { shot(it) }
        } finally {
            // The server is closed on every path, including after a failing step.
            server.close()
        }
    }

    /** Waits up to 20 s, letting the main looper's clock run, while the app's work goes on in other threads. */
    private fun until(condition: () -> Boolean) {
        // The deadline uses wall-clock time. Each round, the sleep lets other threads progress,
        // and idleFor advances the main looper's clock by the same 20 ms, so delayed tasks posted
        // there run.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // The condition is checked before every wait, so a condition that already holds
            // returns at once. Once 20 s pass without it holding, check throws
            // IllegalStateException.
            check(System.currentTimeMillis() < end) { "not reached in 20 s" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.waitForIdle()
        }
    }

    /**
     * Per WebView, the URL#reloads key last served; entries are never removed.
     */
    private val pages = HashMap<WebView, String>()

    /** The WebViews whose loaded (or reloaded) URL the engine has not served yet. */
    private fun newPages() = windows().flatMap { views(it) }.filterIsInstance<WebView>().filter {
        val shadow = shadowOf(it)
        // A view counts as new when it has loaded a URL whose key differs from the stored one. For
        // example, after page p is served with 0 reloads the key is p#0; a reload makes it p#1, so
        // the page is served again.
        shadow.lastLoadedUrl != null && pages[it] != "${shadow.lastLoadedUrl}#${shadow.reloadInvocations}"
    }

    /**
     * The web engine's part, which Robolectric's WebView lacks: the URL the app loaded is fetched, and
     * the page's start, history and finish, or its error, go to the WebView's client.
     */
    private fun web(webView: WebView) {
        val shadow = shadowOf(webView)
        val url = shadow.lastLoadedUrl
        // Recorded before the fetch, so a page that fails is not served again by later web steps
        // unless it is reloaded or another URL is loaded.
        pages[webView] = "$url#${shadow.reloadInvocations}"
        val client = shadow.webViewClient
        // A minimal main-frame GET request, used only by the two error callbacks.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client callbacks follow a browser's order: start, then history or an error, then
        // finish on every outcome.
        client.onPageStarted(webView, url, null)
        try {
            // Only the status code is read; the body is never fetched, and the connection is
            // dropped straight after.
            val code = (URL(url).openConnection() as HttpURLConnection).run { responseCode.also { disconnect() } }
            println("launch: web $url -> HTTP $code")
            // Any code below 400 counts as success and is pushed to the view's history. A code of
            // 400 or above goes to onReceivedHttpError carrying that code.
            if (code < 400) {
                shadow.pushEntryToHistory(url)
                client.doUpdateVisitedHistory(webView, url, false)
            } else {
                client.onReceivedHttpError(webView, request, WebResourceResponse("text/html", "utf-8", code, "error", emptyMap(), null))
            }
        } catch (e: java.io.IOException) {
            println("launch: web $url -> $e")
            client.onReceivedError(webView, request, object : WebResourceError() {
                override fun getErrorCode() = WebViewClient.ERROR_CONNECT
                override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
            })
        }
        // Finish is reported on every path, followed by a Compose idle so the UI reacts before the
        // next step.
        client.onPageFinished(webView, url)
        compose.waitForIdle()
    }

    private fun windows(): List<View> {
        @Suppress("UNCHECKED_CAST")
        return Class.forName("android.view.WindowManagerGlobal").run {
            // Reads WindowManagerGlobal's private list of root views, one per added window, by
            // reflection; only the views that are shown are kept.
            getDeclaredField("mViews").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<View>
        }.filter { it.isShown }
    }

    /**
     * Depth-first, each view before its children, so a WebView anywhere in a window's hierarchy is
     * found.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Draws every window (the activity, then dialogs) into one bitmap, as the screen shows them. */
    private fun shot(path: String) {
        compose.waitForIdle()
        val views = windows()
        // first() throws NoSuchElementException when no window is shown. The bitmap takes the
        // first window's size, so anything drawn outside it is clipped.
        val base = views.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in views) {
            // Each window is moved to its own screen position before drawing; save and restore
            // keep that translation from carrying over to the next window.
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // Creates missing parent directories; a relative path resolves against the working
        // directory.
        File(path).absoluteFile.parentFile.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launch: screenshot $path")
    }
}
