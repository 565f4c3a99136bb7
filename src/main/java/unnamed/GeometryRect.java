/*
 * Wraps Compose's geometry Rect so it can travel under the code's own type; the Compose value sits
 * in the rect field.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;

/** Compose's geometry Rect; holds the real androidx.compose.ui.geometry.Rect. */
public final class GeometryRect {
    /**
     * One shared rectangle with all four edges at 0, so its width and height are both 0.
     */
    public static final GeometryRect Zero = new GeometryRect(0f, 0f, 0f, 0f);

    public final Rect rect;

    public GeometryRect(float left, float top, float right, float bottom) {
        this.rect = new Rect(left, top, right, bottom);
    }
}
