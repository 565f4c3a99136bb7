/*
 * Value type pairing a matched string with its index range; two groups are equal when both the
 * string and the range are equal.
 */
package unnamed;

import kotlin.ranges.ClosedRange;

public final class MatchGroup {
    public final ClosedRange<Integer> range;
    public final String value;

    public MatchGroup(String value, ClosedRange<Integer> range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup)) {
            return false;
        }
        MatchGroup other = (MatchGroup) obj;
        // Neither field is checked for null, so a null value or range in this instance makes
        // equals or hashCode throw NullPointerException.
        return this.value.equals(other.value) && this.range.equals(other.range);
    }

    @Override
    public final int hashCode() {
        String value = this.value;
        int i = value.hashCode();
        return this.range.hashCode() + (i * 31);
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
