/*
 * drawCaret passes the modifier and the draw function, taken as a raw Function2, straight to the
 * wrapped scope and returns that scope's modifier unchanged.
 */
package unnamed;

import androidx.compose.material3.TooltipScope;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/** A tooltip's scope (Material 3 TooltipScope), handing drawCaret on. */
public final class TooltipScopeWrapper implements TooltipScope {
    private final TooltipScope scope;

    public TooltipScopeWrapper(TooltipScope scope) {
        this.scope = scope;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Modifier drawCaret(Modifier modifier, Function2 draw) {
        return scope.drawCaret(modifier, draw);
    }
}
