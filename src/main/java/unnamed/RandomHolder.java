/*
 * Holds one shared RandomProvider, created when the class initialises; the provider has no fields.
 */
package unnamed;

/** Kotlin's Random.Default, as DefaultProvider reaches its java.util.Random. */
public final class RandomHolder {
    public static final RandomProvider provider = new RandomProvider();

    private RandomHolder() {
    }
}
