/*
 * Contract for something that can be scrolled by raw deltas or by a prioritised scroll block.
 * Backward scrolling and the enabled state default to true unless overridden.
 */
package unnamed;

public interface ScrollableState {
    boolean canScrollForward();

    Object scroll(
            MutatePriority mutatePriority,
            TwoArgFunction suspendFunction,
            ContinuationImpl continuationImpl);

    float dispatchRawDelta(float delta);

    default boolean canScrollBackward() {
        return true;
    }

    default boolean isEnabled() {
        return true;
    }
}
