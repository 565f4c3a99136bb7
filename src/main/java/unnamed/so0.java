package unnamed;

import kotlin.ranges.ClosedRange;

/** An int range (Kotlin's IntRange is final, so its ClosedRange interface) as MatchGroup holds it. */
public interface so0 extends ClosedRange<Integer> {
}
