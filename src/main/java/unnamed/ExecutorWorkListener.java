/*
 * Turns each completed-execution callback into a WorkExecutionTask built from the shared
 * schedulers, processor and work database plus the given spec. The task runs on the executor
 * rather than on the calling thread.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class ExecutorWorkListener implements WorkExecutionListener {
    public final Executor executor;
    public final List schedulers;
    public final Processor processor;
    public final WorkDatabase workDatabase;

    public ExecutorWorkListener(
            Executor executor,
            List schedulers,
            Processor processor,
            WorkDatabase workDatabase) {
        this.executor = executor;
        this.schedulers = schedulers;
        this.processor = processor;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(WorkSpec workSpec, boolean needsReschedule) {
        executor.execute(
                new WorkExecutionTask(
                        schedulers,
                        workSpec,
                        processor,
                        workDatabase));
    }
}
