/*
 * Wraps another animation spec and shifts it later in time by delay. The reported duration grows
 * by delay, and before delay has passed the value and velocity queries return their starting
 * inputs instead of asking the delegate.
 */
package unnamed;

public final class DelayedEasing implements VectorizedSpec {
    public final VectorizedSpec delegate;
    public final long delay;

    public DelayedEasing(VectorizedSpec delegate, long delay) {
        this.delegate = delegate;
        this.delay = delay;
    }

    @Override
    public final boolean a() {
        return this.delegate.a();
    }

    @Override
    public final long b(AnimationVectorBase initial, AnimationVectorBase target, AnimationVectorBase velocity) {
        // Example: a delegate duration of 300 with delay 100 reports 400.
        return this.delegate.b(initial, target, velocity) + this.delay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DelayedEasing)) {
            return false;
        }
        DelayedEasing other = (DelayedEasing) obj;
        return other.delay == this.delay && IntrinsicHelpers.areEqual(other.delegate, this.delegate);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal instances hash alike.
        return Long.hashCode(this.delay) + (this.delegate.hashCode() * 31);
    }

    @Override
    public final AnimationVectorBase l(long playTimeNanos, AnimationVectorBase initial, AnimationVectorBase target, AnimationVectorBase velocity) {
        long delayNanos = this.delay;
        // Until delay has passed the given velocity is returned unchanged. After that the delegate
        // sees time measured from the end of the delay, so play time 250 with delay 100 becomes
        // 150.
        if (playTimeNanos < delayNanos) {
            return velocity;
        }
        return this.delegate.l(playTimeNanos - delayNanos, initial, target, velocity);
    }

    @Override
    public final AnimationVectorBase o(long playTimeNanos, AnimationVectorBase initial, AnimationVectorBase target, AnimationVectorBase velocity) {
        long delayNanos = this.delay;
        if (playTimeNanos < delayNanos) {
            return initial;
        }
        return this.delegate.o(playTimeNanos - delayNanos, initial, target, velocity);
    }
}
