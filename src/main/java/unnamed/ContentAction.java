/*
 * Wraps WebScreen.overlay as a two-argument composable lambda that holds the state and the WebView
 * it draws.
 */
package unnamed;

import android.webkit.WebView;

import kotlin.Unit;

/** The web screen's overlay as composable content (kind 6; see WebScreen.overlay). */
public final class ContentAction implements BinaryLambda {
    public final int kind;
    public final Object contentState;
    public final WebView webView;

    public ContentAction(int kind, Object contentState, WebView webView) {
        this.kind = kind;
        this.contentState = contentState;
        this.webView = webView;
    }

    @Override
    public Object g(Object composer, Object changed) {
        // The incoming changed value is not passed on: overlay always gets 0, and the call always
        // returns Unit.
        WebScreen.overlay(contentState, webView, (androidx.compose.runtime.Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
