/*
 * Lets a wrapper give back the library value it holds.
 */
package unnamed;

/** A library value the code holds under one of its own types; unwrap gives the library value. */
public interface Held {
    Object held();

    static Object unwrap(Object value) {
        // Anything that is not a Held, null included, comes back unchanged. Unwrapping goes one
        // level only.
        return value instanceof Held ? ((Held) value).held() : value;
    }
}
