/*
 * Holds ComposeUiNode's companion as an Object constant set when the class loads; nothing can
 * instantiate the holder.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode (its Companion, which the code only null-checks). */
public final class ComposeUiNodeRef {
    public static final Object Companion = ComposeUiNode.Companion;

    private ComposeUiNodeRef() {
    }
}
