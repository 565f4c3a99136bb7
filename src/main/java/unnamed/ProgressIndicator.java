/*
 * A static entry point that forwards the indicator's modifier, colors, stroke width and cap, with
 * the composer, to ComposeBridge.progress.
 */
package unnamed;

/** Material 3's indeterminate CircularProgressIndicator; zeros take the library's defaults (gapSize unused in 1.3). */
public final class ProgressIndicator {
    private ProgressIndicator() {
    }

    public static void circularProgressIndicator(Object modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            ComposerBase composer, int changed) {
        ComposeBridge.progress(modifier, color, strokeWidth, trackColor, strokeCap, composer, 0);
    }
}
