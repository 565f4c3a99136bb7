/*
 * A Java-side base for compiled suspend-function state that only passes the caller's completion on
 * to Kotlin's ContinuationImpl.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** The state of a compiled suspend function (Kotlin's ContinuationImpl). */
public abstract class SuspendFrame extends kotlin.coroutines.jvm.internal.ContinuationImpl implements ContinuationImpl {
    public SuspendFrame(Continuation completion) {
        super(completion);
    }
}
