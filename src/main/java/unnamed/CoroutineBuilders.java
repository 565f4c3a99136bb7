/*
 * Starts coroutines through kotlinx's launch, using Java-style default masks, and keeps one static
 * icon cache.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** kotlinx's coroutine builders as the code calls them. */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    /** launch, with Kotlin's defaults for the arguments the mask marks (1: context, 2: start). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        // Mask 3 ignores both passed values and uses EmptyCoroutineContext with
        // CoroutineStart.DEFAULT. Mask 1 keeps start but drops context. Mask 0 uses both as given.
        // No other bits are read.
        return new JobHandle(BuildersKt.launch(scope,
                (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block));
    }

    // CommonUtils' cached Filled.Chat icon.
    public static androidx.compose.ui.graphics.vector.ImageVector chatIcon;
}
