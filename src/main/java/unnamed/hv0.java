package unnamed;

/** Compose modifier helpers under the code's short name (a merged holder). */
public class hv0 {
    /** Modifier.verticalScroll(state). */
    public static i41 w(i41 modifier, av1 state) {
        return ComposeNamesKt.verticalScroll(modifier, state);
    }

    // SuspendLambdaHelper: the status check of the server calls.

    /** Throws unless the response is a 2xx. */
    public static void c(eq1 response) throws java.io.IOException {
        if (!response.response.isSuccessful()) {
            throw new java.io.IOException("HTTP " + response.response.code() + " from " + response.response.request().url());
        }
    }
}
