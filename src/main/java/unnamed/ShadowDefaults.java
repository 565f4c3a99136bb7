/*
 * Holds one shared CurveSpec constant built from four fixed numbers.
 */
package unnamed;

public abstract class ShadowDefaults {

    public static final CurveSpec shadow = new CurveSpec(1f / 10, 1f / 10, 0f, 1f);
}
