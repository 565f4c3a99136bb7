package unnamed;

/** Throw helpers of the compiled state machines. */
public class c {
    /** Throws IllegalStateException with the message. */
    public static void s(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws after a call that returns Nothing came back (KotlinNothingValueException). */
    public static void m() {
        throw new kotlin.KotlinNothingValueException();
    }

    /** Throws NullPointerException (Intrinsics.throwNpe), where R8 left a branch that cannot run. */
    public static void c() {
        throw new NullPointerException();
    }

    /** Throws IllegalStateException with the message followed by the value. */
    public static void r(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
