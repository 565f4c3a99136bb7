package unnamed;

/** What a ValueProvider supplies (unidentified). */
public interface ModifierState {
}
