/*
 * Gives Java code null-tolerant equality under a plain name.
 */
package unnamed;

/** Intrinsics.areEqual under another name. */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return IntrinsicHelpers.areEqual(first, second);
    }
}
