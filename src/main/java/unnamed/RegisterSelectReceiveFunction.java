/*
 * Function object bound to EventChannel.registerSelectForReceive: invoking it registers the given
 * select target to receive from the channel and returns Unit. INSTANCE is the shared instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Unit;

public final class RegisterSelectReceiveFunction extends MethodReference implements TernaryFunction {
    /**
     * Arity 3 matches the three invoke parameters.
     */
    public static final RegisterSelectReceiveFunction INSTANCE = new RegisterSelectReceiveFunction(3, EventChannel.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public RegisterSelectReceiveFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        // p0 must be an EventChannel and p1 a SelectTarget, else ClassCastException; p2 is not
        // used.
        EventChannel p0_cast = (EventChannel) p0;
        SelectTarget p1_cast = (SelectTarget) p1;
        AtomicLongFieldUpdater updater = EventChannel.counterUpdater;
        p0_cast.registerSelectForReceive(p1_cast);
        return Unit.INSTANCE;
    }
}
