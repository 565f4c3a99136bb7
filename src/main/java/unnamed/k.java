package unnamed;

/** Function0 as Compose's text action-mode callback takes it (onActionModeDestroy). */
public interface k extends ValueSupplier {
}
