/*
 * Draw callback that draws content, then fills with a brush in one of three ways: directly when
 * enabled; clipped to an inset rectangle when the float in color's upper 32 bits is below
 * threshold; otherwise with ambient, spotColor, a scaled color value and the stroke style.
 */
package unnamed;

import kotlin.Unit;

public final class ShadowDraw extends ArityLambda implements UnaryFunction {

    public final boolean enabled;
    public final float inset;
    public final long ambient;
    public final StrokeStyle shape;
    public final PaintBrush brush;
    public final long spotColor;
    public final float threshold;
    public final long color;

    public ShadowDraw(
            boolean enabled,
            ShapedBrush shape,
            long color,
            float threshold,
            float inset,
            long ambient,
            long spotColor,
            StrokeStyle shape1
    ) {
        super(1);
        this.enabled = enabled;
        this.brush = shape;
        this.color = color;
        this.threshold = threshold;
        this.inset = inset;
        this.ambient = ambient;
        this.spotColor = spotColor;
        this.shape = shape1;
    }

    @Override
    public Object invoke(Object obj) {
        PaintScope params = (PaintScope) obj;
        // Content is drawn first, so the brush fill lands on top of it.
        params.drawContent();
        DrawState cache = params.state;
        if (this.enabled) {
            PaintContent.drawWithBrush(params, this.brush, 0L, 0L, this.color, null, 246);
        } else if (Float.intBitsToFloat((int) (this.color >> 32)) < this.threshold) {
            float inset = this.inset;
            // Size packs width in the high and height in the low 32 bits; e.g. 100x50 with inset 4
            // clips to (4, 4, 96, 46).
            float cacheWidth = (float) Float.intBitsToFloat((int) (cache.getSize() >> 32)) - inset;
            float cacheHeight = (float) Float.intBitsToFloat((int) (cache.getSize() & 4294967295L)) - inset;
            PaintBrush rectBrush = this.brush;
            long rectColor = this.color;
            CanvasContext canvas = cache.canvasContext;
            long position = canvas.getSize();
            // The finally block restores the canvas even if drawing throws, so the clip never
            // leaks.
            canvas.getCanvas().save();
            try {
                ((CanvasContext) ((TransformHolder) canvas.transform).context).getCanvas().clipRect(inset, inset, cacheWidth, cacheHeight, 0);
                PaintContent.drawWithBrush(params, rectBrush, 0L, 0L, rectColor, null, 246);
            } finally {
                SharedUtils.restoreCanvas(canvas, position);
            }
        } else {
            // Color is scaled by threshold before drawing with the stroke style.
            long compositeColor = StaticHelpers.scaleSize(this.threshold, this.color);
            PaintContent.drawWithBrush(params, this.brush, this.ambient, this.spotColor, compositeColor, this.shape, 208);
        }
        return Unit.INSTANCE;
    }
}
