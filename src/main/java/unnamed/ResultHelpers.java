/*
 * Static forwards to Kotlin's Result check and Compose's frame clock lookup.
 */
package unnamed;

import kotlin.ResultKt;

/** Result helpers: throwOnFailure() rethrows a failed result. */
public class ResultHelpers {
    public static void throwOnFailure(Object result) {
        // A success value returns normally; a failure box throws the exception it holds.
        ResultKt.throwOnFailure(result);
    }

    /** The frame clock of a coroutine context (Compose's CoroutineContext.monotonicFrameClock). */
    public static androidx.compose.runtime.MonotonicFrameClock monotonicFrameClock(kotlin.coroutines.CoroutineContext context) {
        // Compose's lookup throws IllegalStateException when the context holds no frame clock.
        return androidx.compose.runtime.MonotonicFrameClockKt.getMonotonicFrameClock(context);
    }
}
