package unnamed;

/** The app's error reporter, merged with Kotlin's throw helpers; other members come with their callers. */
public class ErrorReporter {
    // dialer: a `when` without a matching branch (DialerBinder.addMenuItem, DatabaseQueryTask).
    public static void q() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    // main screen: the error snackbar (SuspendLambdaHelper kind 19) and the details its action opens.
    public final android.content.Context context;
    public final fj1 snackbarHostState;
    public final ErrorDetails details;

    public ErrorReporter(android.content.Context context, fj1 snackbarHostState, ErrorDetails details) {
        this.context = context;
        this.snackbarHostState = snackbarHostState;
        this.details = details;
    }
}
