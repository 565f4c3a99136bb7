/*
 * Both methods call WebScreen.rememberSaved with changed bits 0 and differ only in the saver:
 * StateSaver.INSTANCE for plain values, and the given WebViewFactory for the WebView.
 */
package unnamed;

/** rememberSaveable as the web screen calls it: the page state by its value, the WebView with its saver. */
public final class ComposeStates {
    private ComposeStates() {
    }

    public static Object rememberState(Object[] inputs, ValueSupplier init, ComposerBase composer) {
        return WebScreen.rememberSaved(inputs, StateSaver.INSTANCE, init, composer, 0);
    }

    public static Object rememberWebView(Object[] inputs, WebViewFactory saver, ValueSupplier init, ComposerBase composer, int changed) {
        return WebScreen.rememberSaved(inputs, saver, init, composer, 0);
    }
}
