package unnamed;

/**
 * A merged class: an object of kind n (AppServices makes kind 7), and Kotlin's throwing helpers
 * (report(String) is single()'s "more than one element", report()/q() a when without a match).
 */
public class ErrorReporter {
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void q() {
        report();
    }
}
