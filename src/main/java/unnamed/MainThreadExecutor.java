/*
 * Executor that posts each command to the Android Handler read from the holder, so commands run on
 * that handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final HandlerHolder handlerHost;

    public MainThreadExecutor(HandlerHolder handlerHost) {
        this.handlerHost = handlerHost;
    }

    @Override
    public void execute(Runnable command) {
        Handler handler = (Handler) this.handlerHost.handler;
        handler.post(command);
    }
}
