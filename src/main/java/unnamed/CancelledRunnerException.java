/*
 * Cancellation exception that carries the IsolatedRunner that was cancelled in a public final
 * field.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledRunnerException extends CancellationException {
	public final IsolatedRunner runner;

	public CancelledRunnerException(IsolatedRunner runner) {
		super("Cancelled isolated runner");
		this.runner = runner;
	}

}
