package unnamed;

/** A modifier element that creates and updates its node: Compose's ModifierNodeElement over ModifierNode. */
public abstract class ModifierNodeElement extends androidx.compose.ui.node.ModifierNodeElement<ModifierNode> {
}
