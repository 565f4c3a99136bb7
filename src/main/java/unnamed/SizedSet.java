/*
 * Set base whose size() is final and forwards to computeSize(), so subclasses supply the count
 * there.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet<Object> implements Set<Object>, SizedCollection {
    public SizedSet() {}

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    public SizedSet(int i) {}
}
