/*
 * f unwraps the incoming modifier with Held.unwrap, chains Material 3's animateTooltip with the
 * held transition, and rewraps the result through ModifierBox.of. invoke reaches f only after
 * TernaryLambda's argument adaptation.
 */
package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.ui.Modifier;

/** The composed factory of Material 3's Modifier.animateTooltip(transition) (scale and fade of a tooltip). */
public final class TooltipAnimation implements TernaryLambda {
    public final int kind;
    public final TransitionHolder transition;

    public TooltipAnimation(int kind, TransitionHolder transition) {
        this.kind = kind;
        this.transition = transition;
    }

    @Override
    public Object f(Object modifier, Object composer, Object changed) {
        return ModifierBox.of(TooltipKt.animateTooltip((Modifier) Held.unwrap(modifier), transition.transition));
    }
}
