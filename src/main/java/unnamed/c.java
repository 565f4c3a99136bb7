package unnamed;

/** Throw helpers of the compiled state machines. */
public class c {
    /** Throws IllegalStateException with the message. */
    public static void s(String message) {
        throw new IllegalStateException(message);
    }
}
