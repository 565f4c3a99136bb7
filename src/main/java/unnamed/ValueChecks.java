/*
 * areEqual returns exactly what IntrinsicHelpers.areEqual returns for the same two arguments.
 */
package unnamed;

/** Intrinsics.areEqual under another name. */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return IntrinsicHelpers.areEqual(first, second);
    }
}
