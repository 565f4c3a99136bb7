package unnamed;

/** What a ValueProvider2 supplies (unidentified). */
public interface SuppliedValue {
}
