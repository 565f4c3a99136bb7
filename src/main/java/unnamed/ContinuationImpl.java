/*
 * Lets code that expects a ContinuationImpl accept any Kotlin continuation by wrapping it only
 * when needed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A continuation (Kotlin's Continuation) as the code names it: Resumable, BaseFrame and ContinuationImpl.
 * Every continuation the code makes is all of them, and one that Kotlin hands in is wrapped by of().
 */
public interface ContinuationImpl extends BaseFrame {
    static ContinuationImpl of(Continuation<?> continuation) {
        // null comes back as null and an existing ContinuationImpl as itself, so nothing is ever
        // wrapped twice.
        if (continuation == null || continuation instanceof ContinuationImpl) {
            return (ContinuationImpl) continuation;
        }
        // Each call makes a new adapter, so two calls on one continuation give two distinct
        // objects over the same delegate.
        return new ContinuationAdapter((Continuation<Object>) continuation);
    }
}
