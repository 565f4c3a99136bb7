/*
 * Declares the suspend lambda's create hook as a Java default method, so a Kotlin subclass may
 * override it with either completion nullability. A lambda that does not override it throws
 * UnsupportedOperationException when create runs.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * create() of the suspend lambda SuspendLambdaBase, declared in Java so that a Kotlin subclass may take
 * the completion as Continuation or Continuation? (both forms occur).
 */
public interface SuspendCreate {
    // Lambdas of more parameters (ChannelFlowCollector) have no create, as in Kotlin's BaseContinuationImpl.
    default Continuation<Object> q(Continuation<Object> completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
