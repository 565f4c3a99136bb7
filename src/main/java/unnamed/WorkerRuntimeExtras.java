/*
 * A RuntimeExtras subclass that adds only an int kind, fixed at construction.
 */
package unnamed;

import androidx.work.WorkerParameters;

/** A merged class; kind 28 is WorkManager's WorkerParameters.RuntimeExtras. */
public class WorkerRuntimeExtras extends WorkerParameters.RuntimeExtras {
    public final int kind;

    public WorkerRuntimeExtras(int kind) {
        this.kind = kind;
    }
}
