package unnamed;

import kotlin.jvm.functions.Function0;

/** Material 3 AlertDialog as CommonUtils calls it (the same call as fd2.a). */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static void showDialog(Function0<?> onDismiss, Object confirm, Object modifier, Object dismiss, Object text, Object shape,
            long containerColor, long iconColor, long titleColor, long textColor, Object properties,
            rh0 composer, int changed, int defaults) {
        fd2.a(onDismiss, confirm, modifier, dismiss, text, shape, containerColor, iconColor, titleColor, textColor, properties,
                composer, changed, defaults);
    }
}
