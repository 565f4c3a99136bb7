/*
 * Timeout hook for a stream: when it fires it cancels the stream and, unless an earlier ping still
 * awaits its pong, schedules a new ping on the connection's task queue. exitAndThrowIfTimedOut
 * turns an expired timeout into a SocketTimeoutException.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTimeout extends TimeoutBase {

    public final StreamHandle connection;

    public PingTimeout(StreamHandle connection) {
        this.connection = connection;
    }

    @Override
    public IOException newTimeoutException(IOException e) {
        // Ignores the passed exception; the message is always timeout.
        return new SocketTimeoutException("timeout");
    }

    @Override
    public void timedOut() {
        this.connection.closeLater(StreamError.CANCEL);
        ConnectionState connection = this.connection.owner;
        synchronized (connection) {
            // Fewer pongs than pings means a ping is still in flight, so no second one is sent.
            if (connection.pongCount < connection.pingCount) {
                return;
            }
            connection.pingCount++;
            // Expects the pong within one second, counted in nanoseconds.
            connection.pongDeadline = System.nanoTime() + 1000000000;
        }

        // Scheduling happens after the lock is released.
        TaskScheduler.schedule(connection.taskQueue, connection.name + " ping", new IndexedRunnable(11, connection));
    }

    public final void exitAndThrowIfTimedOut() {
        try {
            if (exit()) {
                throw newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, including the SocketTimeoutException above.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
