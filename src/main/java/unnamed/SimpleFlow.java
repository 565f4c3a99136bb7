/*
 * Adapts a kotlinx Flow to DataFlow by handing collect on; the second constructor builds that flow
 * with combine.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** A kotlinx Flow that hands collection on to the flow it holds. */
public class SimpleFlow implements DataFlow {
    public final Flow flow;

    public SimpleFlow(Flow flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    /** combine(first, second, transform) (PhoneAccountViewModel; kind 0 the only one). */
    public SimpleFlow(Flow first, Flow second, Object transform, int kind) {
        // kind is not read; transform is cast to Function3 here, so a wrong type fails at
        // construction, and combine emits once both flows have emitted.
        this(FlowKt.combine(first, second, (kotlin.jvm.functions.Function3) transform));
    }
}
