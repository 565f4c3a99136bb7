package unnamed;

import androidx.work.WorkerParameters;

/** R8-merged class; kind 28 is WorkManager's WorkerParameters.RuntimeExtras. */
public class bn1 extends WorkerParameters.RuntimeExtras {
    public final int kind;

    public bn1(int kind) {
        this.kind = kind;
    }
}
