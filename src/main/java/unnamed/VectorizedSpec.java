/*
 * Holds no state. Three of its four calls take the same initial, target and velocity vectors, and
 * two of those also take a play time in nanoseconds.
 */
package unnamed;

/**
 * Compose's VectorizedAnimationSpec: a() isInfinite, b() the duration in nanos,
 * l() the velocity and o() the value at a play time.
 */
public interface VectorizedSpec {
    boolean a();

    long b(AnimationVectorBase initial, AnimationVectorBase target, AnimationVectorBase velocity);

    AnimationVectorBase l(long playTimeNanos, AnimationVectorBase initial, AnimationVectorBase target, AnimationVectorBase velocity);

    AnimationVectorBase o(long playTimeNanos, AnimationVectorBase initial, AnimationVectorBase target, AnimationVectorBase velocity);
}
