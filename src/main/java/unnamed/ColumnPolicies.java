/*
 * Builds foundation's column MeasurePolicy from an arrangement and an alignment passed as plain
 * Objects and boxes it in MeasurePolicyBox. The casts throw ClassCastException unless the two are
 * an Arrangement.Vertical and an Alignment.Horizontal.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** foundation-layout's Column measure policy (columnMeasurePolicy). */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static MeasurePolicyBox columnMeasurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerBase composer, int changed) {
        return new MeasurePolicyBox(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) verticalArrangement,
                (Alignment.Horizontal) horizontalAlignment, composer, changed));
    }
}
