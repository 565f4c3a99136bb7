package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A continuation (Kotlin's Continuation). The code names it ux, Resumable, BaseFrame and
 * ContinuationImpl; every continuation it makes is all of them, and one that Kotlin hands in is
 * wrapped by of().
 */
public interface ux extends Continuation<Object> {
    static ContinuationImpl of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof ContinuationImpl) {
            return (ContinuationImpl) continuation;
        }
        return new ContinuationAdapter((Continuation<Object>) continuation);
    }
}
