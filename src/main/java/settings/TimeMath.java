/*
 * Plain long addition: a sum beyond Long.MAX_VALUE wraps to negative.
 */
package settings;

/** Durations in milliseconds: add() sums two. */
public final class TimeMath {
    private TimeMath() {
    }

    public static long add(long first, long second) {
        return first + second;
    }
}
