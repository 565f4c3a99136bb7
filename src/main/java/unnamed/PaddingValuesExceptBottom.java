/*
 * Wraps another padding source, passing through its left, top and right padding while reporting no
 * bottom padding. Equality and hashing depend only on the wrapped source.
 */
package unnamed;

public final class PaddingValuesExceptBottom implements PaddingSource {
    public final PaddingSource base;

    public PaddingValuesExceptBottom(PaddingSource base) {
        // Fails fast with NullPointerException when base is null, before it is stored.
        base.getClass();
        this.base = base;
    }

    @Override
    public float calculateLeftPadding(Direction density) {
        return this.base.calculateLeftPadding(density);
    }

    @Override
    public float calculateTopPadding() {
        return this.base.calculateTopPadding();
    }

    @Override
    public float calculateRightPadding(Direction density) {
        return this.base.calculateRightPadding(density);
    }

    @Override
    public float calculateBottomPadding() {
        // Always zero, whatever the base reports for its bottom.
        return 0.0f;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PaddingValuesExceptBottom)) {
            return false;
        } else {
            PaddingValuesExceptBottom that = (PaddingValuesExceptBottom) other;
            return ValueChecks.areEqual(this.base, that.base);
        }
    }

    @Override
    public int hashCode() {
        // Matches the base's hash, consistent with equals comparing only base.
        return this.base.hashCode();
    }

    @Override
    public String toString() {
        return "PaddingValuesExceptBottom(base=" + this.base + ')';
    }
}
