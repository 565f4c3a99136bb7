/*
 * Hosts CommonUtils.WebViewContent in a plain ComponentActivity with a logged-in state, a fresh
 * ViewState, two suppliers returning Unit and a Condition that records what it gets. The WebView
 * is found by walking the view tree. Through Robolectric's shadow the test reads the loaded URL
 * and the clients the composable installed, then calls them by hand as the WebView would: a link
 * decision for the server's host and for another host, onPageFinished, and a JavaScript confirm.
 * The compose rule checks that the confirm appears as a dialog and that clicking OK answers the
 * JsResult and closes it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.webkit.JsResult
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// The web screen after login (CommonUtils.WebViewContent): it loads the web UI, keeps the server's
// pages inside and hands other links to the activity, hides its overlay once the page is there and
// shows the page's JavaScript confirm until the user answers it.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun webUi() {
        val opened = ArrayList<Any?>()
        val viewState = ViewState()
        val loggedIn = LoginState.LoggedIn("https://pbx.example.org/app", "pbx.example.org") as ActiveState
        val none = object : ValueSupplier { override fun invoke(): Any = Unit }
        val handler = object : Condition { override fun apply(value: Any?): Any? = opened.add(value) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CommonUtils.WebViewContent(
                loggedIn, viewState,
                none, none, handler,
                UiComposer.of(currentComposer), 0
            )
        }
        // The first composition must create the WebView and start loading before the view tree is
        // searched.
        compose.waitForIdle()
        val webView = findWebView(activity.window.decorView)
        val shadow = shadowOf(webView)
        assertEquals("https://pbx.example.org/app", shadow.lastLoadedUrl)
        // No dialog is shown before the page asks for one.
        compose.onNodeWithText("OK").assertDoesNotExist()

        val client = shadow.webViewClient
        // false keeps a page of the logged-in host inside the WebView. true for another host means
        // the WebView does not load it; instead exactly one Intent with that URI goes to the
        // handler.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://pbx.example.org/app/contacts")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://maps.example.com/x")))
        assertEquals(Uri.parse("https://maps.example.com/x"), (opened.single() as Intent).data)

        var answer: String? = null
        // The receiver is given the JsResult itself. Its result is true after confirm and false
        // after cancel, which records how the dialog was answered.
        val result = JsResult { answer = if (it.result) "confirmed" else "cancelled" }
        // runOnIdle makes both calls on the UI thread once composition has settled, where WebView
        // would call its clients.
        compose.runOnIdle {
            client.onPageFinished(webView, "https://pbx.example.org/app")
            shadow.webChromeClient.onJsConfirm(webView, "https://pbx.example.org/app", "Delete the entry?", result)
        }
        compose.onNodeWithText("Delete the entry?").assertExists()
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        assertEquals("confirmed", answer)
        // infoFlow is null once the page has finished.
        assertNull(viewState.infoFlow.value)
        compose.onNodeWithText("Delete the entry?").assertDoesNotExist()
    }

    /**
     * Answers as a user-tapped main-frame GET with no headers. Only the URL differs between the
     * two calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Depth-first search. A child that is neither a WebView nor a ViewGroup fails the cast, and
     * runCatching turns that into null so the next child is tried. firstNotNullOf throws if no
     * child holds a WebView.
     */
    private fun findWebView(view: android.view.View): WebView =
        view as? WebView ?: (0 until (view as android.view.ViewGroup).childCount)
            .firstNotNullOf { runCatching { findWebView(view.getChildAt(it)) }.getOrNull() }
}
