/*
 * Holds a lazy list item's three animation specs on a modifier node, which the lazy layout finds
 * as the item's parent data.
 */
package unnamed;

import androidx.compose.ui.node.ParentDataModifierNode;
import androidx.compose.ui.unit.Density;

/** The node of Modifier.animateItem: holds the three specs and gives itself as the item's parent data. */
public final class LazyLayoutAnimateItemNode extends ModifierNode implements ParentDataModifierNode {
    public AnimationSpec fadeInSpec;
    public AnimationSpec placementSpec;
    public AnimationSpec fadeOutSpec;

    @Override
    public Object modifyParentData(Density density, Object parentData) {
        // Returns itself and drops whatever parentData it receives, so the layout reads these
        // fields from the node.
        return this;
    }
}
