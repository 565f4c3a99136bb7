/*
 * Shares one dispatcher for blocking work.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

/** The dispatcher for blocking work (Dispatchers.IO). */
public final class IoDispatchers {
    /**
     * Built once, when the class loads, around Dispatchers.IO.
     */
    public static final TaskDispatcher shared = new TaskDispatcher(Dispatchers.getIO());

    private IoDispatchers() {
    }
}
