package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** foundation-layout Box pieces under the code's short name (a merged holder). */
public class ph {
    /** The Box measure policy for an alignment (maybeCachedBoxMeasurePolicy). */
    public static i21 d(Object alignment, boolean propagateMinConstraints) {
        return new i21(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) alignment, propagateMinConstraints));
    }

    /** Box(modifier). */
    public static void a(i41 modifier, rh0 composer, int changed) {
        BoxKt.Box((androidx.compose.ui.Modifier) Held.unwrap(modifier), composer, changed);
    }
}
