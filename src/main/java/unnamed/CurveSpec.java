/*
 * An Easing that maps an animation's time fraction through a cubic bezier whose ends are fixed at
 * (0,0) and (1,1).
 */
package unnamed;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;

/** A cubic-bezier easing through (x1, y1) and (x2, y2): hands on to Compose's CubicBezierEasing. */
public final class CurveSpec implements Easing {
    private final CubicBezierEasing curve;

    public CurveSpec(float x1, float y1, float x2, float y2) {
        // Built once, so every transform call reuses the same curve.
        this.curve = new CubicBezierEasing(x1, y1, x2, y2);
    }

    @Override
    public float transform(float fraction) {
        return curve.transform(fraction);
    }
}
