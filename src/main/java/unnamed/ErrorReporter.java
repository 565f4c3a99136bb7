package unnamed;

/** The app's error reporter, merged with Kotlin's throw helpers; other members come with their callers. */
public class ErrorReporter {
    // dialer: a `when` without a matching branch (DialerBinder.addMenuItem, DatabaseQueryTask).
    public static void q() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
