/*
 * Wraps a size packed into one long and offers static helpers that work on the raw long, so
 * callers can skip allocation; the instance methods delegate to them.
 */
package unnamed;

// Width in the high 32 bits and height in the low 32 bits, each as float bits;
// 9205357640488583168L packs (NaN, NaN) and marks an unspecified size.
public final class PackedSize {
    public final long packedValue;

    public PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean isEqual(long j, long j2) {
        return j == j2;
    }

    public static final float minDimension(long j) {
        // Masking with 0x7fffffff clears each float's sign bit, so the smaller absolute value is
        // returned; for example, width -3 and height 2 give 2.
        return Math.min(Float.intBitsToFloat((int) (j >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (j & 0x7fffffffL)));
    }

    public static final boolean isEmptyOrUnspecified(long j) {
        // Non-short-circuit | runs all three tests; a zero or negative width or height counts as
        // empty.
        return j == 9205357640488583168L | (Float.intBitsToFloat((int) (j >> 32)) <= 0.0f) | (Float.intBitsToFloat((int) (j & 4294967295L)) <= 0.0f);
    }

    public static String describe(long j) {
        if (j == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        return "Size(" + FloatFormat.format(Float.intBitsToFloat((int) (j >> 32))) + ", " + FloatFormat.format(Float.intBitsToFloat((int) (j & 4294967295L))) + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PackedSize) {
            long other = ((PackedSize) o).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return describe(packedValue);
    }
}
