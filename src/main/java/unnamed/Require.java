package unnamed;

/**
 * Callers can treat require as never returning normally.
 */
public abstract class Require {
    // Always throws with the given message.
    public static final void require(String str) {
        throw new IllegalArgumentException(str);
    }
}
