/*
 * No code outside the class can create one, so parameters of this type receive null.
 */
package unnamed;

/** Kotlin's DefaultConstructorMarker: a parameter type that tells synthetic constructors apart. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
