package unnamed;

/** Kotlin's KotlinNothingValueException / NoWhenBranchMatchedException: a branch that cannot be reached. */
public final class UnsupportedException extends RuntimeException {
}
