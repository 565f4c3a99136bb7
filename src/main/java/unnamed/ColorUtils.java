/*
 * Static pass-through to ComposeHelpers.alertDialog with every argument unchanged, including
 * composer, changed and defaults. The colour arguments are packed Compose colours, and 0 selects
 * the library default, as ComposeBridge.colorOr decides.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Material 3 AlertDialog as CommonUtils calls it (the same call as ComposeHelpers.alertDialog). */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static void showDialog(Function0<?> onDismiss, Object confirm, Object modifier, Object dismiss, Object text, Object shape,
            long containerColor, long iconColor, long titleColor, long textColor, Object properties,
            ComposerBase composer, int changed, int defaults) {
        ComposeHelpers.alertDialog(onDismiss, confirm, modifier, dismiss, text, shape, containerColor, iconColor, titleColor, textColor, properties,
                composer, changed, defaults);
    }
}
