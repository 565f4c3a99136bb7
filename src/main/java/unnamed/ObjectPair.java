/*
 * Immutable serializable pair of two nullable values with value equality, null-safe hashing and a
 * (first, second) text form.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectPair implements Serializable {

    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair that = (ObjectPair) other;
            // First is compared before second; both must match.
            if (!ValueChecks.areEqual(this.first, that.first)) {
                return false;
            } else if (!ValueChecks.areEqual(this.second, that.second)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; e.g. (null, "a") gives 0 * 31 + 97 = 97.
        return ((this.first == null ? 0 : this.first.hashCode()) * 31) + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
