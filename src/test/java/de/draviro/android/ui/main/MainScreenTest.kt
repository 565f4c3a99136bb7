/*
 * Starts MainActivity with no stored domain and waits for the domain screen. One test then enters
 * the server's host to log in and waits until the web view loads the server's web page; the other
 * opens the bar's menu items one after another. Before each test a fresh StandInServer is started
 * that trusts the next device, and the domain is cleared from the app database. After each test
 * the activity is stopped and destroyed and the server closed. The activity is built lazily on a
 * test's first use, so the work in start has already run.
 */
package de.draviro.android.ui.main

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import de.draviro.android.ui.about.AboutActivity
import de.draviro.android.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer
import unnamed.AppServices
import unnamed.perform
import unnamed.DomainScreen
import java.time.Duration
import kotlin.concurrent.thread

/** MainActivity from its start: the setup screen, login to the server stand-in, its web UI; the bar's actions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    /**
     * Waits up to 20 s of real time, moving the looper clock 20 ms per step; if the screen never
     * appears, the test's first finder fails instead.
     */
    private val activity by lazy {
        controller.get().also { activity ->
            // The first login finds no domain and shows the setup.
            val end = System.currentTimeMillis() + 20_000
            while (activity.viewModel.state.value !is DomainScreen && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
        }
    }
    /**
     * Declared after activity, but activity creates it lazily, so the declaration order does not
     * matter.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }

    @Before
    fun start() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        server = StandInServer.start(0).apply { trustNextDevice() }
        // No server domain stored yet (the app keeps one database per process).
        thread {
            // Runs on its own thread, and join waits for it; if database is null, nothing is
            // deleted.
            AppServices.database?.perform(false) { it.prepare("DELETE FROM configuration WHERE key = ?").use { s -> s.bindText(1, "domain"); s.step() } }
        }.join()
    }

    @After
    fun stop() {
        // Animations (menu, ripples) end before the activity stops, so no paused recomposer keeps work.
        compose.waitForIdle()
        // Idling after destroy runs what the teardown posted before the server goes away.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.close()
    }

    @Test
    fun setupLogsInAndShowsTheWebUi() {
        // Reading activity creates it and waits for the domain screen.
        activity
        // The only text field is the domain field; onNode fails if more than one matches.
        compose.onNode(hasSetTextAction()).performTextInput(server.host())
        compose.onNode(hasText("Connect")).performClick()
        val end = System.currentTimeMillis() + 20_000
        // The login runs on other threads and the main looper; its clock runs while waiting.
        while (webView()?.let { shadowOf(it).lastLoadedUrl } == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.waitForIdle()
        }
        assertEquals(server.baseUrl() + StandInServer.WEB_PATH, shadowOf(webView()).lastLoadedUrl)
        // The shadow web view only records loaded URLs and never finishes a page, so the test
        // tells its client itself that the page finished.
        shadowOf(webView()).webViewClient.onPageFinished(webView(), server.baseUrl() + StandInServer.WEB_PATH)
        compose.waitForIdle()
    }

    @Test
    fun barOpensSettingsAndAboutAndExits() {
        activity
        val started = ArrayList<Intent>()
        // Exit starts no activity, so only two intents are collected and the activity finishes.
        for (item in listOf("Settings", "About", "Exit")) {
            compose.onNode(hasContentDescription("More")).performClick()
            compose.onNode(hasText(item)).performClick()
            shadowOf(activity.application).nextStartedActivity?.let { started += it }
        }
        assertEquals(listOf(SettingsActivity::class.java.name, AboutActivity::class.java.name), started.map { it.component?.className })
        // The about screen starts in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started[1].flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertTrue(activity.isFinishing)
    }

    private fun webView(): WebView? {
        // Searches depth-first in child order; the first WebView found wins, and the result is
        // null if there is none.
        fun find(view: android.view.View): WebView? = view as? WebView
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)
    }
}
