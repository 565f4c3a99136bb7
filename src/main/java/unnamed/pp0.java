package unnamed;

/** Static helpers of Kotlin's Intrinsics under their short names; BaseUtils extends it. */
public class pp0 {
    /** Intrinsics.areEqual. */
    public static boolean r(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Intrinsics.compare for longs: the sign of first - second. */
    public static int x(long first, long second) {
        return Long.compare(first, second);
    }
}
