/*
 * Gives a plain Kotlin continuation the ContinuationImpl type by forwarding its context and every
 * resumption to it unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Carries a continuation from Kotlin's machinery into code that casts it to ContinuationImpl. */
final class ContinuationAdapter implements ContinuationImpl {
    private final Continuation<Object> delegate;

    ContinuationAdapter(Continuation<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // result is the boxed Result value Kotlin resumes with, and it is forwarded untouched,
        // failures included.
        delegate.resumeWith(result);
    }
}
