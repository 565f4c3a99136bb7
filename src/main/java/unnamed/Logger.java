/*
 * Two failure helpers; neither ever returns normally.
 */
package unnamed;

/** Compose runtime's composeRuntimeError: always throws. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        // log("x") throws IllegalStateException with "Compose Runtime internal error. x", and
        // nothing is written to a log.
        throw new IllegalStateException("Compose Runtime internal error. " + message);
    }

    /** checkPrecondition's failure: throws IllegalStateException(message). */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
