/*
 * run reports the failure by calling callback.i directly, skipping UnaryLambda.invoke's
 * adaptation, with a FailureHolder around a DialerUnavailableException.
 */
package unnamed;

/** Answers a connectToDialer callback with a failure: 0 not watching, 1 no default dialer, 2 bind refused. */
public final class UnavailableDialerRunnable implements Runnable {
    public final UnaryLambda callback;
    public final int code;

    public UnavailableDialerRunnable(UnaryLambda callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.i(new FailureHolder(new DialerUnavailableException(code)));
    }

    /** Why no dialer could be reached, as the failure code above. */
    public static final class DialerUnavailableException extends Exception {
        public final int code;

        public DialerUnavailableException(int code) {
            // Every code other than 0 and 1, not just 2, gets the bind message, so code 7 reads
            // the same as code 2.
            super(code == 0 ? "not watching the default dialer" : code == 1 ? "no default dialer" : "the default dialer's service cannot be bound");
            this.code = code;
        }
    }
}
