/*
 * Static helpers that hand on to Kotlin's runtime intrinsics and to the app theme; they keep no
 * state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics as CallStateUpdateTask calls them. */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return IntrinsicHelpers.areEqual(first, second);
    }

    /** Throws: a lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        // The Intrinsics method always throws UninitializedPropertyAccessException, so this call
        // never returns normally.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The app theme with its arguments as ComposableContentLambda passes them (content first): AppTheme.render. */
    public static void invokeContent(ComposableFunction content, boolean dark, Composer composer, int changed) {
        // The two 3-bit argument slots of changed follow render's order (dark, content).
        int swapped = (changed & ~0x7e) | ((changed >> 3) & 0xe) | ((changed & 0xe) << 3);
        // Example: changed 0x05 keeps bit 0 and moves slot value 2 from bits 1–3 to bits 4–6,
        // giving 0x21; bits above 6 pass unchanged.
        AppTheme.render(dark, content, composer, swapped);
    }

    // contacts: the null state's background shape (RectangleShape).
    public static final androidx.compose.ui.graphics.Shape backgroundShape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
}
