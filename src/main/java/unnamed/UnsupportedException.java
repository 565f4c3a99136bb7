package unnamed;

/** Kotlin's NoWhenBranchMatchedException: a `when` over a sealed type met an unknown subtype. */
public class UnsupportedException extends kotlin.NoWhenBranchMatchedException {
}
