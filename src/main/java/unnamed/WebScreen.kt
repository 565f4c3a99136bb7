package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.draviro.android.R
import java.io.IOException

/** Whether the web UI shows: a page loading, shown (Working) or failed (CommonUtils.kt's ContentState). */
enum class ContentState { Loading, Working, Failed }

/** A JavaScript alert or confirm of the page, for the info dialog (CommonUtils.kt's ViewInfo). */
class ViewInfo(@JvmField val message: String, @JvmField val result: JsResult, @JvmField val confirm: Boolean)

/**
 * The server's web UI after login (what MainActivity needs of CommonUtils.kt's WebViewContent): a
 * WebView on the state's URL, the page's info dialog, an overlay while the page is not shown, and
 * back inside the page. Links to other hosts go to onLaunch, file choosers to the model's requests.
 */
@Composable
fun WebScreen(state: ActiveState, requests: LaunchRequests, appState: AppState, onLaunch: Condition) {
    val context = LocalContext.current
    var content by remember { mutableStateOf(ContentState.Loading) }
    var canGoBack by remember { mutableStateOf(false) }
    var info by remember { mutableStateOf<ViewInfo?>(null) }
    val webView = remember(state.url) {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                fun failed(error: Exception) {
                    content = ContentState.Failed
                    appState.report(error)
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    content = ContentState.Loading
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    if (content == ContentState.Loading) content = ContentState.Working
                }

                override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                    canGoBack = view.canGoBack()
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (request.isForMainFrame) failed(IOException("${error.description}: ${request.url}"))
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
                    if (request.isForMainFrame) failed(IOException("HTTP ${response.statusCode}: ${request.url}"))
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    if (request.url.authority == state.host || request.url.host == state.host) return false
                    onLaunch.invoke(Intent(Intent.ACTION_VIEW, request.url))
                    return true
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView, url: String?, message: String, result: JsResult): Boolean {
                    info = ViewInfo(message, result, false)
                    return true
                }

                override fun onJsConfirm(view: WebView, url: String?, message: String, result: JsResult): Boolean {
                    info = ViewInfo(message, result, true)
                    return true
                }

                override fun onShowFileChooser(view: WebView, files: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                    requests.request(params.createIntent(), files)
                    return true
                }
            }
            loadUrl(state.url)
        }
    }
    DisposableEffect(webView) { onDispose { webView.destroy() } }
    AndroidView({ webView }, Modifier.fillMaxSize())
    info?.let { shown ->
        val close = { confirmed: Boolean -> if (confirmed) shown.result.confirm() else shown.result.cancel(); info = null }
        AlertDialog(
            onDismissRequest = { close(false) },
            confirmButton = { TextButton({ close(true) }) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = if (shown.confirm) ({ TextButton({ close(false) }) { Text(stringResource(android.R.string.cancel)) } }) else null,
            text = { Text(shown.message) }
        )
    }
    if (content != ContentState.Working) {
        Surface(Modifier.fillMaxSize()) {
            Box(contentAlignment = Alignment.Center) {
                if (content == ContentState.Loading) CircularProgressIndicator()
                else Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(stringResource(R.string.page_failed))
                    Button({ webView.reload() }) { Text(stringResource(R.string.retry)) }
                }
            }
        }
    }
    BackHandler(canGoBack) { webView.goBack() }
}
