/*
 * Starts a coroutine through CoroutineBuilders.launch under the name Launcher.launch.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** launch under another name (see CoroutineBuilders). */
public final class Launcher {
    private Launcher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        // Scope, context, start, block and mask pass on unchanged, and the Job comes back as
        // CoroutineBuilders returns it.
        return CoroutineBuilders.launch(scope, context, start, block, mask);
    }
}
