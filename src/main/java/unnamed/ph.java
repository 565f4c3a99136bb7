package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** foundation-layout Box pieces under the code's short name (a merged holder). */
public class ph {
    /** The Box measure policy for an alignment (maybeCachedBoxMeasurePolicy). */
    public static i21 d(Object alignment, boolean propagateMinConstraints) {
        return new i21(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) alignment, propagateMinConstraints));
    }
}
