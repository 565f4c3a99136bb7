package unnamed;

import androidx.work.impl.model.WorkSpec;

/** WorkManager's WorkSpec under its short name; holds the real one (the library class is final). */
public class ik2 {
    public final WorkSpec spec;

    public ik2(WorkSpec spec) {
        this.spec = spec;
    }
}
