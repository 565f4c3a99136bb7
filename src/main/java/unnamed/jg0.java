package unnamed;

/** Function0 under its short name. */
public interface jg0 extends ValueSupplier {
}
