/*
 * Immutable pair of a label and an action function, compared by value: two instances are equal
 * when both labels and both actions are equal, and either field may be null.
 */
package unnamed;

import kotlin.Function;

public final class AccessibilityAction {
    public final Function<?> action;
    public final String label;

    public AccessibilityAction(String label, Function<?> action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityAction)) {
            return false;
        }
        AccessibilityAction other = (AccessibilityAction) obj;
        return IntrinsicHelpers.areEqual(this.label, other.label) && IntrinsicHelpers.areEqual(this.action, other.action);
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0; for example, label "a" with a null action hashes to
        // "a".hashCode() * 31 + 0.
        String label = this.label;
        int i = (label == null ? 0 : label.hashCode()) * 31;
        Function<?> action = this.action;
        return i + (action != null ? action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AccessibilityAction(label=" + this.label + ", action=" + this.action + ")";
    }
}
