package unnamed;

/**
 * One-method contract where provide() returns a SuppliedValue and nothing else is required.
 */
public interface ValueProvider2 {
    SuppliedValue provide();
}
