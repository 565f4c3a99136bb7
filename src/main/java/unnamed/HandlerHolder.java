/*
 * Keeps a Handler for later posting.
 */
package unnamed;

import android.os.Handler;

/** Holds the main-thread Handler that MainThreadExecutor posts to. */
public class HandlerHolder {
    /**
     * Typed as Object, so users must cast it back to Handler before posting.
     */
    public final Object handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
