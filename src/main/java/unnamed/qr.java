package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * ComposeUiNode.Companion as the code reads it: b = Constructor, c = SetModifier,
 * d = SetResolvedCompositionLocals, e = SetMeasurePolicy, f = SetCompositeKeyHash.
 */
public final class qr {
    public static final hs b = new hs(ComposeUiNode.Companion.getConstructor());
    public static final oa c = new oa(ComposeUiNode.Companion.getSetModifier());
    public static final oa d = new oa(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final oa e = new oa(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final oa f = new oa(ComposeUiNode.Companion.getSetCompositeKeyHash());

    private qr() {
    }
}
