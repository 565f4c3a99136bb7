/*
 * Draws a Material 3 Surface by handing only modifier and content to WebScreen.surface. Shape,
 * colours, elevations and both masks are not passed on.
 */
package unnamed;

/** Material 3 Surface(modifier) { content }; the defaults mask marks shape, colours, elevations and border as the library's. */
public final class FloatingButton {
    private FloatingButton() {
    }

    public static void render(Object modifier, Object shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, Object content, ComposerBase composer, int changed, int defaults) {
        // The changed flags always go out as 0, whatever the caller sent.
        WebScreen.surface(modifier, content, composer, 0);
    }
}
