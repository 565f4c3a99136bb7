/*
 * Combines two intrinsic sources by answering every intrinsic query with the larger of their two
 * answers. Equality, hashing and text form follow the two sources.
 */
package unnamed;

public final class MaxIntrinsicsPair implements IntrinsicSource {
    public final IntrinsicSource first;
    public final IntrinsicSource second;

    public MaxIntrinsicsPair(IntrinsicSource first, IntrinsicSource second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int maxIntrinsicWidth(DensityScale measurable, Direction density) {
        // Both sources get the same arguments; e.g. widths 40 and 60 give 60.
        return Math.max(this.first.maxIntrinsicWidth(measurable, density), this.second.maxIntrinsicWidth(measurable, density));
    }

    @Override
    public int maxIntrinsicHeight(DensityScale measurable, Direction density) {
        return Math.max(this.first.maxIntrinsicHeight(measurable, density), this.second.maxIntrinsicHeight(measurable, density));
    }

    @Override
    public int minIntrinsicWidth(DensityScale measurable) {
        // Min intrinsics also take the max, so the pair needs at least what each source needs.
        return Math.max(this.first.minIntrinsicWidth(measurable), this.second.minIntrinsicWidth(measurable));
    }

    @Override
    public int minIntrinsicHeight(DensityScale measurable) {
        return Math.max(this.first.minIntrinsicHeight(measurable), this.second.minIntrinsicHeight(measurable));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MaxIntrinsicsPair)) {
            return false;
        } else {
            MaxIntrinsicsPair that = (MaxIntrinsicsPair) other;
            // Compares component by component, so swapped sources are not equal.
            return ValueChecks.areEqual(that.first, this.first) && ValueChecks.areEqual(that.second, this.second);
        }
    }

    @Override
    public int hashCode() {
        // Hashes both fields, consistent with equals; second carries the 31 weight here.
        return (this.second.hashCode() * 31) + this.first.hashCode();
    }

    @Override
    public String toString() {
        return "(" + this.first + " ∪ " + this.second + ')';
    }
}
