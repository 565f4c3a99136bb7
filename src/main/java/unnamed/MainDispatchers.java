/*
 * Gives Java code one static handle to the main-thread coroutine dispatcher, read once when the
 * class initialises.
 */
package unnamed;

import kotlinx.coroutines.MainCoroutineDispatcher;

/** The main-thread dispatcher (see async.MainDispatcherHolder). */
public final class MainDispatchers {
    public static final MainCoroutineDispatcher dispatcher = async.MainDispatcherHolder.dispatcher;

    private MainDispatchers() {
    }
}
