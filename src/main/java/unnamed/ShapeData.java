/*
 * Shader brush data made of a list of color stops and a shape, with value equality over both. Its
 * hash folds the two fields into a fixed chain of constant floats and ints, so only the fields
 * make it vary.
 */
package unnamed;

import java.util.List;

public final class ShapeData extends ShaderBrushBase {

    public final List colorStops;
    public final ShapedBrush shape;

    public ShapeData(List colorStops, ShapedBrush shape) {
        this.colorStops = colorStops;
        this.shape = shape;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Requires exactly this class; a subclass instance is never equal.
            if (other == null || ShapeData.class != other.getClass()) {
                return false;
            }
            ShapeData that = (ShapeData) other;
            // Shape is compared first, then colorStops.
            if (!this.shape.equals(that.shape) || !ValueChecks.areEqual(this.colorStops, that.colorStops)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Innermost term is shape.hashCode() + 31 * colorStops.hashCode(); each wrapping call
        // mixes in one constant with the inner hash. Both fields must be non-null, or hashCode
        // throws NullPointerException. The constants never change, so equal instances hash alike,
        // and the trailing Integer.hashCode(0) adds 0.
        return SharedUtils.hashFloat(
                        0.0f,
                        SharedUtils.hashFloat(
                                1.0f,
                                SharedUtils.hashFloat(
                                        0.0f,
                                        SharedUtils.hashFloat(
                                                1.0f,
                                                SharedUtils.hashInt(
                                                        2,
                                                        SharedUtils.hashInt(
                                                                0,
                                                                SharedUtils.hashFloat(
                                                                        1.0f,
                                                                        SharedUtils.hashFloat(1.0f, SharedUtils.hashFloat(1.0f, (this.shape.hashCode() + (this.colorStops.hashCode() * 31)) * 31, 961), 31),
                                                                        31
                                                                ),
                                                                31
                                                        ),
                                                        31
                                                ),
                                                31
                                        ),
                                        31
                                ),
                                31
                        ),
                        31
                )
                + Integer.hashCode(0);
    }
}
