package unnamed;

/** Compose runtime's composeRuntimeError: always throws. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        throw new IllegalStateException("Compose Runtime internal error. " + message);
    }
}
