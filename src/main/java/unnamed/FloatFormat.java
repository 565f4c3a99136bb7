/*
 * Gives Java callers access to a few Compose helpers.
 */
package unnamed;

/** Compose helpers under the name RenderLambda and SpatialToggleContent use (a merged holder). */
public class FloatFormat {
    /** currentCompositeKeyHash. */
    public static int t(ComposerBase composer) {
        // Returns the composer's compound key hash, which stays the same for this position in the
        // composition across recompositions.
        return composer.getCompoundKeyHash();
    }

    /** Modifier.padding(horizontal, vertical) (padding$default; mask bits 0/1 leave a side at 0). */
    public static WrappedModifier G(WrappedModifier modifier, float horizontal, float vertical, int mask) {
        // The defaults mask is passed to ComposeNamesKt.paddingHv unchanged.
        return ComposeNamesKt.paddingHv(modifier, horizontal, vertical, mask);
    }

    /** Compose ui-geometry's toStringAsFixed(1). */
    public static String format(float value) {
        // For example, 3.14159f gives "3.1".
        return androidx.compose.ui.geometry.GeometryUtilsKt.toStringAsFixed(value, 1);
    }
}
