/*
 * Suspends a caller until an observable future completes. A future that is already done is read at
 * once, with an execution failure unwrapped to its cause; otherwise a cancellable wait is added as
 * a listener, and cancelling it reaches the callback and future through CancelHandler.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class WorkerWrapperKt {
    public static final String TAG = WorkLogger.createTag("WorkerWrapper");

    public static final Object awaitFuture(ObservableFuture listenableFuture, WorkHandle cancellationCallback, Resumable continuation) {
        try {
            try {
                // Fast path: a finished future needs no suspension.
                if (listenableFuture.isDone()) {
                    // reads the finished future, keeping the interrupt flag for afterwards
                    boolean interrupted = false;
                    while (true) {
                        Object result;
                        try {
                            result = listenableFuture.get();
                        } catch (InterruptedException interruptedException) {
                            interrupted = true;
                            // Retries get, since a done future can be read without blocking.
                            continue;
                        } catch (Throwable throwable) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw throwable;
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        return result;
                    }
                }
            } catch (ExecutionException executionException) {
                // Throws the original cause instead of the ExecutionException wrapper; a null
                // cause fails with NullPointerException via getClass.
                Throwable cause = executionException.getCause();
                cause.getClass();
                throw cause;
            }

            // Slow path: the wait resumes the intercepted continuation once the future finishes.
            CancellableWait cancellable = new CancellableWait(1, ResumeUtils.intercepted(continuation));
            cancellable.initCancellability();
            listenableFuture.addListener(new ResumeOnDone(7, listenableFuture, cancellable, false), InlineExecutor.INSTANCE);
            // Cancelling the wait hands the callback and the future to CancelHandler.
            cancellable.invokeOnCancellation(new CancelHandler(3, cancellationCallback, listenableFuture));
            return cancellable.getResult();
        } catch (Throwable throwable) {
            // Rethrows any failure unchanged, including the unwrapped cause.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
