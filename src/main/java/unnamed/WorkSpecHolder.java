/*
 * Keeps one library WorkSpec by reference, set once in the constructor.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

/** WorkManager's WorkSpec; holds the real one (the library class is final). */
public class WorkSpecHolder {
    public final WorkSpec spec;

    public WorkSpecHolder(WorkSpec spec) {
        this.spec = spec;
    }
}
