/*
 * Deferred setter that, when invoked, pushes a value derived from a ByIdState source into a target
 * sink and always returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class StateSetterAction implements ValueSupplier {
    public final StateTarget target;
    public final LoadState source;
    public final int kind;

    public StateSetterAction(StateTarget target, LoadState source, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        StateSink sink = target;
        // Kind 0 sets a copy made by ByIdState.copy with null; any other kind sets only the
        // source's value.
        switch (kind) {
            case 0: {
                sink.set(ByIdState.copy((ByIdState) source, null));
                return Unit.INSTANCE;
            }
            default: {
                sink.set(((ByIdState) source).value);
                return Unit.INSTANCE;
            }
        }
    }
}
