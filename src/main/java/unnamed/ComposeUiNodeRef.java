package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode (c_2 = its Companion, which the code only null-checks). */
public final class ComposeUiNodeRef {
    public static final Object c_2 = ComposeUiNode.Companion;

    private ComposeUiNodeRef() {
    }
}
