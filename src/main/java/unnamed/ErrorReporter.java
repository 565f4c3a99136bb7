/*
 * Holds the main screen's snackbar state and details dialog for error reports. Its static helpers
 * always throw: report(String) throws IllegalArgumentException, while q() and report() throw
 * NoWhenBranchMatchedException.
 */
package unnamed;

/** The app's error reporter, merged with Kotlin's throw helpers; other members come with their callers. */
public class ErrorReporter {
    // dialer: a `when` without a matching branch (DialerBinder.addMenuItem, DatabaseQueryTask).
    public static void q() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    // main screen: the error snackbar (SuspendLambdaHelper kind 19) and the details its action opens.
    public final android.content.Context context;
    public final SnackbarHostStateHolder snackbarHostState;
    public final ErrorDetails details;

    public ErrorReporter(android.content.Context context, SnackbarHostStateHolder snackbarHostState, ErrorDetails details) {
        this.context = context;
        this.snackbarHostState = snackbarHostState;
        this.details = details;
    }

    // login: AppServices' object of kind 7; single()'s "more than one element" (DefaultProvider);
    // a `when` without a matching branch (SwitchLambda).
    public int kind;

    /**
     * Delegates with nulls, so an instance built from a kind has no context, snackbar host or
     * details.
     */
    public ErrorReporter(int kind) {
        this(null, null, null);
        this.kind = kind;
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report() {
        q();
    }
}
