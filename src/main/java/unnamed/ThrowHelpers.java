/*
 * Every call here ends in an exception, never a return, even though the methods are declared void.
 * illegalStateWith appends the value's text to the message, so (42, "bad: ") throws "bad: 42" and
 * a null value gives "bad: null".
 */
package unnamed;

/** Throw helpers of the suspend state machines. */
public class ThrowHelpers {
    /** Throws IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws after a call that returns Nothing came back (KotlinNothingValueException). */
    public static void nothingReturned() {
        throw new kotlin.KotlinNothingValueException();
    }

    /** Throws NullPointerException (Intrinsics.throwNpe), on a branch that cannot run. */
    public static void unreachable() {
        throw new NullPointerException();
    }

    /** Throws IllegalStateException with the message followed by the value. */
    public static void illegalStateWith(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
