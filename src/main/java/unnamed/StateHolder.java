/*
 * Pairs a scope owner with a new FixedBuffer(5) made per holder.
 */
package unnamed;

public final class StateHolder {
    public final FixedBuffer buffer;
    public final ScopeOwner source;

    public StateHolder(ScopeOwner scopeOwner) {
        this.source = scopeOwner;
        this.buffer = new FixedBuffer(5);
    }
}
