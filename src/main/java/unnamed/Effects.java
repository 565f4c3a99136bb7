/*
 * Forwards to Compose's AndroidView, turning the modifier argument into a Modifier through
 * ComposeBridge.
 */
package unnamed;

import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.jvm.functions.Function1;

/** Compose ui's AndroidView(factory, modifier); a null update takes the library's default. */
public final class Effects {
    private Effects() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void start(Condition factory, Object modifier, Function1 update, ComposerBase composer, int changed) {
        // The last argument is the defaults mask. It is nonzero only when update is null, so a
        // non-null update is always passed on as given.
        AndroidView_androidKt.AndroidView((Function1) factory, ComposeBridge.modifierOf(modifier), update, composer, changed,
                update == null ? 4 : 0);
    }
}
