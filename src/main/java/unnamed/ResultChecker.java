/*
 * Adds result boxing and a content wrapper to ResultHelpers, with a static slot for a cached icon.
 */
package unnamed;

/** Result helpers under another name (see ResultHelpers). */
public class ResultChecker extends ResultHelpers {

    // CommonUtils' pieces: Result.failure's box (ResultKt.createFailure) and the cached Filled.Mail icon.
    public static androidx.compose.ui.graphics.vector.ImageVector mailIcon;

    /**
     * Boxes exception as a failed Result value; throwOnFailure on that box rethrows the same
     * exception.
     */
    public static Object unwrapFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    // ComposeLambda: an unidentified composable of one scoped content.
    public static void a(ComposableScopeLambda content, ComposerBase composer, int changed) {
        ComposeInternals.contentColumn(content, composer, 0);
    }
}
