package unnamed;

import androidx.compose.ui.geometry.Rect;

/** Compose's geometry Rect under its short name; holds the real androidx.compose.ui.geometry.Rect. */
public final class qo1 {
    public static final qo1 e = new qo1(0f, 0f, 0f, 0f);

    public final Rect rect;

    public qo1(float left, float top, float right, float bottom) {
        this.rect = new Rect(left, top, right, bottom);
    }
}
