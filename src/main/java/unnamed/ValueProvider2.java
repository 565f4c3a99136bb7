package unnamed;

/**
 * One-method contract where provide() returns an x42 and nothing else is required.
 */
public interface ValueProvider2 {
    x42 provide();
}
