package unnamed;

/** Compose helpers under the name RenderLambda and SpatialToggleContent use (a merged holder). */
public class FloatFormat {
    /** currentCompositeKeyHash. */
    public static int t(rh0 composer) {
        return composer.getCompoundKeyHash();
    }
}
