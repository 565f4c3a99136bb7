package unnamed;

/** The source a StateHolder belongs to (unidentified). */
public interface ScopeOwner {
}
