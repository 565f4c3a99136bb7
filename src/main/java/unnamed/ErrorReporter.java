package unnamed;

/** The app's error reporter, merged with Kotlin's throw helpers; other members come with their callers. */
public class ErrorReporter {
    // dialer: a `when` without a matching branch (DialerBinder.addMenuItem, DatabaseQueryTask).
    public static void q() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    // login: AppServices' object of kind 7; single()'s "more than one element" (DefaultProvider);
    // a `when` without a matching branch (SwitchLambda).
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report() {
        q();
    }
}
