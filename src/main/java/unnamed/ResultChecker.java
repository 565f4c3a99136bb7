package unnamed;

/** Result helpers under another name (see vv0). */
public class ResultChecker extends vv0 {

    // CommonUtils' pieces: Result.failure's box (ResultKt.createFailure) and the cached Filled.Mail icon.
    public static androidx.compose.ui.graphics.vector.ImageVector mailIcon;

    public static Object unwrapFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    // ComposeLambda: an unidentified composable of one scoped content.
    public static void a(tq content, rh0 composer, int changed) {
        ComposeInternals.contentColumn(content, composer, 0);
    }
}
