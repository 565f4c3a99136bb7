/*
 * Holds one string constant for log tagging; it cannot be instantiated.
 */
package unnamed;

/** androidx.window's BoundsHelper log tag. */
public final class BoundsHelperTag {
    public static final String TAG = "BoundsHelper";

    private BoundsHelperTag() {
    }
}
