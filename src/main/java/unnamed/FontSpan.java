/*
 * Text span that changes paint metrics: depending on kind, it applies font feature settings or a
 * typeface, for both drawing and measuring.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan {

    public final int kind;
    public final Object value;

    public FontSpan(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    private final void update(TextPaint paint) {
        // Kind 0 casts value to String and any other kind to Typeface, so a mismatched value fails
        // with ClassCastException.
        switch (this.kind) {
            case 0:
                paint.setFontFeatureSettings((String) this.value);
                break;
            default:
                paint.setTypeface((Typeface) this.value);
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        this.update(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring gets the same change as drawing so sizes match what is drawn.
        this.update(paint);
    }
}
