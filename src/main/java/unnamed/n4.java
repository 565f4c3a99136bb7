package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** WorkManager's TaskExecutor under its short name. */
public interface n4 extends TaskExecutor {
}
