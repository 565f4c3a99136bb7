/*
 * Wraps a MutableStateFlow seeded with the given initial value; setting a value equal to the
 * current one emits nothing to collectors.
 */
package lang;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The calls the service tracks now (call -> its registration), as an observable state (kotlinx MutableStateFlow). */
public final class CallStore {
    public final MutableStateFlow<Object> state;

    public CallStore(Object initial) {
        this.state = StateFlowKt.MutableStateFlow(initial);
    }
}
