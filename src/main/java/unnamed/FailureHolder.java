/*
 * Wraps the Throwable of a failed result, so callers can recognise a failure by its type.
 */
package unnamed;

/** A failed kotlin.Result value (Result.Failure): the raw value a Result callback gets on failure. */
public class FailureHolder {
    public final Throwable exception;

    public FailureHolder(Throwable exception) {
        this.exception = exception;
    }
}
