/*
 * Connects the WebView that shows the logged-in web UI to Compose state. ContextHolder makes the
 * WebView and WebViewFactory saves its history. ResultAction and StateSaver make and save the
 * ContentState holder, which CaptureCondition's clients write and which overlay and
 * ContentCallback read. JavaScript dialogs travel as ViewInfo through ViewState.infoFlow, are
 * drawn by dialogSlot and are answered by ViewInfo.close.
 */
@file:JvmName("WebScreen")

package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.draviro.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.MutableState as ComposeState

// The web screen after login (CommonUtils.WebViewContent): the server's web UI for the LoggedIn
// state, its JavaScript dialogs, an overlay while the page loads or failed, and back navigation.

/** The LoggedIn state the web screen shows (LoginState.LoggedIn): the web UI's url and the server's host. */
typealias SuccessState = ActiveState

/** Where the web page is: loading (the overlay shows progress), shown, or failed (the overlay offers a retry). */
enum class ContentState { Loading, Working, Failed }

/** The web screen's dialog state: the JavaScript dialog the page opened, null when none. */
open class ViewState {
    /**
     * Holds at most one dialog: a second alert or confirm replaces the first, and null means none
     * is showing.
     */
    val infoFlow = MutableStateFlow<ViewInfo?>(null)

    /** A page that could not load (main screen: AppState shows it as an error with details). */
    open fun report(error: Exception) {
        // The base class logs the error at warning level under the tag WebScreen and does nothing
        // else.
        android.util.Log.w("WebScreen", error)
    }
}

/** A JavaScript alert (cancelable false) or confirm of the page; close answers it and removes it. */
class ViewInfo(val message: String, private val result: JsResult, val cancelable: Boolean, private val owner: ViewState) {
    fun close(confirmed: Boolean) {
        if (confirmed) result.confirm() else result.cancel()
        // compareAndSet clears the flow only while it still holds this dialog, so closing a dialog
        // that a newer one already replaced leaves the newer one showing.
        owner.infoFlow.compareAndSet(this, null)
    }
}

/** Merged Function0 of the web screen; kind 7 makes the page's state, starting at Loading. */
class ResultAction(@JvmField val kind: Int) : ValueSupplier {
    /**
     * Each call makes a fresh state at Loading.
     */
    override fun invoke(): Any = MutableState(ContentState.Loading)
}

/** Merged Function0 of the web screen; kind 25 makes the WebView. */
class ContextHolder(@JvmField val kind: Int, @JvmField val context: Context) : ValueSupplier {
    override fun invoke(): Any = WebView(context)
}

/** Keeps the WebView's history across recreation (kind 1): saveState into a Bundle, restoreState into a new WebView. */
class WebViewFactory(private val context: Context, @JvmField val kind: Int) : Saver<WebView, Bundle> {
    override fun SaverScope.save(value: WebView): Bundle = Bundle().also { value.saveState(it) }

    /**
     * The new WebView is built on the context given at construction. If restoreState leaves it
     * with a url, CaptureCondition does not load state.url again.
     */
    override fun restore(value: Bundle): WebView = WebView(context).also { it.restoreState(value) }
}

/** Saves a page state by its value (rememberSaveable of the state made by ResultAction). */
object StateSaver : Saver<Any, Any> {
    /**
     * The state must be a Compose MutableState or the cast throws. Its current value is what gets
     * saved, and restore wraps it in a new MutableState. Example: a page that had Failed comes
     * back as Failed, so the overlay offers retry again.
     */
    override fun SaverScope.save(value: Any): Any? = (value as ComposeState<*>).value

    override fun restore(value: Any): Any = MutableState(value)
}

/**
 * The AndroidView factory of the web screen: sets the WebView up and loads the web UI once.
 * Pages of the server's host stay in the WebView; other links go to [condition] as an ACTION_VIEW
 * intent. A page the server refuses with 401 (the session ended) calls [supplier] (log in again);
 * the page closing its window calls [secondSupplier]. [loadingState] follows whether the WebView
 * can go back, [contentState] whether the page loads, shows or failed; JavaScript alert/confirm
 * dialogs go to [viewState].
 */
class CaptureCondition(
    private val webView: WebView,
    private val viewState: ViewState,
    private val state: SuccessState,
    private val condition: Condition,
    loadingState: Any,
    contentState: Any,
    private val supplier: ValueSupplier,
    private val secondSupplier: ValueSupplier,
) : Condition {
    /**
     * Both states are cast when the object is built, so a value that is not a Compose MutableState
     * fails at construction rather than in a callback.
     */
    @Suppress("UNCHECKED_CAST")
    private val canGoBack = loadingState as ComposeState<Any?>
    @Suppress("UNCHECKED_CAST")
    private val content = contentState as ComposeState<Any?>

    override fun invoke(value: Any?): Any {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Both clients are replaced on every call, so the callbacks report to the states and
        // suppliers of the most recent factory call.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                // Returning false lets the WebView load the page itself. Only http and https links
                // whose host equals state.host exactly qualify, so a subdomain, another host or a
                // mailto link goes out as ACTION_VIEW, and returning true stops the WebView from
                // loading it.
                if ((uri.scheme == "https" || uri.scheme == "http") && uri.host == state.host) return false
                condition.invoke(Intent(Intent.ACTION_VIEW, uri))
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Only Loading advances to Working, so a Failed page stays Failed and the overlay
                // keeps its retry.
                if (content.value == ContentState.Loading) content.value = ContentState.Working
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                canGoBack.value = view.canGoBack()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a main-frame failure marks the page Failed; a broken image or script leaves
                // the page shown. The reported IOException's message is the description, a colon
                // and the url.
                if (request.isForMainFrame) {
                    content.value = ContentState.Failed
                    viewState.report(java.io.IOException("${error.description}: ${request.url}"))
                }
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
                // Only a main-frame 401 acts here; other HTTP errors such as 404 or 500 change no
                // state.
                if (request.isForMainFrame && response.statusCode == 401) supplier.invoke()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String?, message: String, result: JsResult): Boolean {
                // Returning true tells the WebView the app shows the dialog and will answer result
                // itself, which ViewInfo.close does. Alerts get cancelable false, so they show no
                // cancel button.
                viewState.infoFlow.value = ViewInfo(message, result, false, viewState)
                return true
            }

            override fun onJsConfirm(view: WebView, url: String?, message: String, result: JsResult): Boolean {
                viewState.infoFlow.value = ViewInfo(message, result, true, viewState)
                return true
            }

            override fun onCloseWindow(window: WebView) {
                secondSupplier.invoke()
            }

            // main screen: the page's file chooser goes to [condition] too, and gets the chosen files.
            override fun onShowFileChooser(view: WebView, files: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                // Returning true commits to answering files, which FileChoice carries to condition
                // together with the chooser intent built from params.
                condition.invoke(FileChoice(params.createIntent(), files))
                return true
            }
        }
        // Only a WebView with no url yet is loaded, so a restored WebView keeps its page instead
        // of reloading on each factory call; the same WebView is always returned.
        if (webView.url == null) webView.loadUrl(state.url)
        return webView
    }
}

/** The dialog's dismiss request (kind 2): the JavaScript dialog is cancelled. */
class ValueSupplierAction(@JvmField val info: ViewInfo, @JvmField val kind: Int) : ValueSupplier {
    override fun invoke(): Any {
        // Dismissing a dialog cancels its JsResult, the same as its cancel button does.
        info.close(false)
        return Unit
    }
}

/** Back in the web UI (kind 1): the previous page, loaded again when the current one failed. */
class ContentCallback(@JvmField val webView: WebView, contentState: Any, @JvmField val kind: Int) : ValueSupplier {
    @Suppress("UNCHECKED_CAST")
    private val content = contentState as ComposeState<Any?>

    override fun invoke(): Any {
        // A failed page is put back to Loading before going back, so the overlay shows progress
        // until onPageFinished moves it to Working. Any other state is left as it is.
        if (content.value == ContentState.Failed) content.value = ContentState.Loading
        webView.goBack()
        return Unit
    }
}

/** The restart block of WebViewContent: runs it again with the same arguments. */
class WebViewContentBlock(
    private val state: SuccessState,
    private val viewState: ViewState,
    private val supplier: ValueSupplier,
    private val secondSupplier: ValueSupplier,
    private val condition: Condition,
    private val changed: Int,
) : BinaryLambda {
    override fun g(composer: Any?, changed: Any?): Any {
        // The flags handed on are the stored changed value with bit 0 set, passed through
        // updateChangedFlags. The composer must be the code's Composer or the cast throws.
        CommonUtils.WebViewContent(
            state, viewState, supplier, secondSupplier, condition, composer as Composer,
            UpdateChangedFlags.updateChangedFlags(this.changed or 1)
        )
        return Unit
    }
}

// Compose's composable lambda made once (ComposableSingletons): the code's block gets the wrapper composer.
fun ComposableLambda(key: Int, tracked: Boolean, block: Any): androidx.compose.runtime.internal.ComposableLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, CodeLambda.of(block))

// The composables the code's lambdas and holders call with their composer.

/** LambdaBlock's bodies: 3 "OK", 4 "Cancel", 5 the progress indicator, 6 "Retry". */
@Composable
fun singleton(kind: Int) {
    // Any kind other than 3, 4 and 5 shows Retry, so kind 6 and any unlisted kind render the same.
    when (kind) {
        3 -> Text(stringResource(android.R.string.ok))
        4 -> Text(stringResource(android.R.string.cancel))
        5 -> CircularProgressIndicator()
        else -> Text(stringResource(R.string.retry))
    }
}

/** ChipContent's dialog slots: 0 the confirm button, 1 the cancel button (confirm dialogs only), 2 the message. */
@Composable
fun dialogSlot(info: ViewInfo, kind: Int) {
    when (kind) {
        // Confirm answers the page's JsResult with confirm and clears the dialog. The button's
        // label comes from slot, whose result must not be null.
        0 -> TextButton(onClick = { info.close(true) }) { slot(CommonUtils.bodyTextStyle)!!() }
        // Alerts are made with cancelable false and so get no cancel button; kind 2 and every
        // other kind show the message.
        1 -> if (info.cancelable) TextButton(onClick = { info.close(false) }) { slot(CommonUtils.titleTextStyle)!!() }
        else -> Text(info.message)
    }
}

/** ContentAction's overlay (kind 6): progress while loading; after a failure the message and a retry. */
@Composable
fun overlay(contentState: Any, webView: WebView) {
    @Suppress("UNCHECKED_CAST")
    val content = contentState as ComposeState<Any?>
    Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A failed page shows the error text and a retry button; Loading and Working both show the
        // slot taken from labelTextStyle.
        if (content.value == ContentState.Failed) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.error_occurred))
                // Retry sets Loading before reload, so onPageFinished can move the page to
                // Working.
                Button(onClick = {
                    content.value = ContentState.Loading
                    webView.reload()
                }) { slot(CommonUtils.captionTextStyle)!!() }
            }
        } else {
            slot(CommonUtils.labelTextStyle)!!()
        }
    }
}

/** Material 3 Surface(modifier) { content } with the library's defaults. */
@Composable
fun surface(modifier: Any?, content: Any?) {
    // modifierOf converts the modifier argument, and slot(content) must not be null or the !!
    // throws.
    Surface(modifier = modifierOf(modifier), content = slot(content)!!)
}

/** rememberSaveable(inputs, saver) { init() }. */
@Suppress("UNCHECKED_CAST")
@Composable
fun rememberSaved(inputs: Array<Any>, saver: Saver<*, *>, init: () -> Any): Any =
    rememberSaveable(*inputs, saver = saver as Saver<Any, Any>, init = init)

/** Compose ui's LocalContext. */
object Locals {
    @JvmField val context = androidx.compose.ui.platform.LocalContext
}
