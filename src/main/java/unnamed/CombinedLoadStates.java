/*
 * Immutable value object bundling three PagingLoadState values (refresh, prepend, append) with two
 * RemoteMediatorState values (source and mediator). Equality and hashing are field by field.
 */
package unnamed;

public final class CombinedLoadStates {
    public final PagingLoadState appendLoadState;
    public final RemoteMediatorState mediatorLoadStates;
    public final PagingLoadState prependLoadState;
    public final PagingLoadState refreshLoadState;
    public final RemoteMediatorState sourceLoadStates;

    /**
     * Parameters arrive in the order refresh, prepend, append, source, mediator, which differs
     * from the field declaration order.
     */
    public CombinedLoadStates(PagingLoadState refresh, PagingLoadState prepend, PagingLoadState append, RemoteMediatorState source, RemoteMediatorState remoteMediatorState) {
        this.refreshLoadState = refresh;
        this.prependLoadState = prepend;
        this.appendLoadState = append;
        this.sourceLoadStates = source;
        this.mediatorLoadStates = remoteMediatorState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = getClass();
            Class<?> cls2 = obj.getClass();
            // Requires the exact same runtime class. Since the class is final, only another
            // CombinedLoadStates can match.
            boolean sameClass = cls.equals(cls2);
            if (sameClass) {
                CombinedLoadStates combinedLoadStates = (CombinedLoadStates) obj;
                // Fields are compared in constructor order, and the method returns false at the
                // first mismatch.
                if (!EqualityUtils.areEqual(this.refreshLoadState, combinedLoadStates.refreshLoadState)) {
                    return false;
                }
                if (!EqualityUtils.areEqual(this.prependLoadState, combinedLoadStates.prependLoadState)) {
                    return false;
                }
                if (!EqualityUtils.areEqual(this.appendLoadState, combinedLoadStates.appendLoadState)) {
                    return false;
                }
                if (!EqualityUtils.areEqual(this.sourceLoadStates, combinedLoadStates.sourceLoadStates)) {
                    return false;
                }
                return EqualityUtils.areEqual(this.mediatorLoadStates, combinedLoadStates.mediatorLoadStates);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the mediator is null-checked and hashed as 0. The other four fields are
        // dereferenced, so they must be non-null here. Example: if all five hashes are 1, the
        // result is 954305. With a null mediator it is 954304. The int arithmetic wraps on
        // overflow.
        return (((((((this.refreshLoadState.hashCode() * 31) + this.prependLoadState.hashCode()) * 31) + this.appendLoadState.hashCode()) * 31) + this.sourceLoadStates.hashCode()) * 31) + (this.mediatorLoadStates != null ? this.mediatorLoadStates.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CombinedLoadStates(refresh=" + this.refreshLoadState + ", prepend=" + this.prependLoadState + ", append=" + this.appendLoadState + ", source=" + this.sourceLoadStates + ", mediator=" + this.mediatorLoadStates + ')';
    }
}
