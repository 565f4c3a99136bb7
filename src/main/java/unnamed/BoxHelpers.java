/*
 * Static bridges from the code's wrapper types to foundation-layout's Box.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** foundation-layout Box pieces (a merged holder). */
public class BoxHelpers {
    /** The Box measure policy for an alignment (maybeCachedBoxMeasurePolicy). */
    public static MeasurePolicyBox boxMeasurePolicy(Object alignment, boolean propagateMinConstraints) {
        // alignment must be an Alignment or the cast throws; the library may return a cached
        // policy.
        return new MeasurePolicyBox(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) alignment, propagateMinConstraints));
    }

    /** Box(modifier). */
    public static void box(WrappedModifier modifier, ComposerBase composer, int changed) {
        // The wrapper is unwrapped first so Box receives the real Modifier.
        BoxKt.Box((androidx.compose.ui.Modifier) Held.unwrap(modifier), composer, changed);
    }
}
