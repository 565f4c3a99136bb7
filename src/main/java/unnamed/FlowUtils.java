/*
 * Puts activity-compose's BackHandler under the name CommonUtils calls. The enabled flag, the
 * composer and both masks pass through unchanged.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;

import kotlin.jvm.functions.Function0;

/** activity-compose's BackHandler(enabled, onBack) as CommonUtils calls it. */
public final class FlowUtils {
    private FlowUtils() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onBack(boolean enabled, ValueSupplier onBack, ComposerBase composer, int changed, int defaults) {
        // The cast needs onBack to be a Function0 at run time. While enabled is true, a system
        // back press runs it in place of the default back action.
        BackHandlerKt.BackHandler(enabled, (Function0) onBack, composer, changed, defaults);
    }
}
