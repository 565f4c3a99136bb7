package unnamed;

/**
 * create() of the suspend lambda k52, declared in Java so that a Kotlin subclass may take
 * the completion as ux or ux? (both forms occur).
 */
public interface SuspendCreate {
    // Lambdas of more parameters (ChannelFlowCollector) have no create, as in Kotlin's BaseContinuationImpl.
    default ux q(ux completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
