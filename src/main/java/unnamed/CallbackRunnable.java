/*
 * Runnable carrying a value and a callback, so that one callback.i(value) call can be posted and
 * run later; the result of i is discarded.
 */
package unnamed;

/** A Runnable handing a value to a callback: kind 7 the Bound state, kind 6 a failure (FailureHolder). */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final UnaryLambda callback;
    public final Object value;

    public CallbackRunnable(int kind, UnaryLambda callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.i(value);
    }
}
