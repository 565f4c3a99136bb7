/*
 * Static helpers kept in one holder. verticalScroll forwards to ComposeNamesKt, and checkSuccess
 * turns a non-2xx HTTP response into an IOException.
 */
package unnamed;

/** Compose modifier helpers (a merged holder). */
public class ModifierHelpers {
    /** Modifier.verticalScroll(state). */
    public static WrappedModifier verticalScroll(WrappedModifier modifier, ScrollStateHolder state) {
        return ComposeNamesKt.verticalScroll(modifier, state);
    }

    // SuspendLambdaHelper: the status check of the server calls.

    /** Throws unless the response is a 2xx. */
    public static void checkSuccess(HttpResponse response) throws java.io.IOException {
        if (!response.response.isSuccessful()) {
            // The message carries the status code and the request URL, for example "HTTP 404 from
            // " followed by the URL.
            throw new java.io.IOException("HTTP " + response.response.code() + " from " + response.response.request().url());
        }
    }
}
