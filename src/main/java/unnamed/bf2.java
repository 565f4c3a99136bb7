package unnamed;

/**
 * Compose's VectorizedAnimationSpec under short names: a() isInfinite, b() the duration in nanos,
 * l() the velocity and o() the value at a play time.
 */
public interface bf2 {
    boolean a();

    long b(dc initial, dc target, dc velocity);

    dc l(long playTimeNanos, dc initial, dc target, dc velocity);

    dc o(long playTimeNanos, dc initial, dc target, dc velocity);
}
