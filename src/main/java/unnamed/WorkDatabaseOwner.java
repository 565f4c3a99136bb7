/*
 * Subclasses WorkManager's Processor without adding behaviour, so it needs the same context,
 * configuration, task executor and database and acts exactly as Processor does.
 */
package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** WorkManager's Processor (the foreground processor) under the name the code uses. */
public class WorkDatabaseOwner extends Processor {
    public WorkDatabaseOwner(Context context, Configuration configuration, TaskExecutor taskExecutor, WorkDatabase database) {
        super(context, configuration, taskExecutor, database);
    }
}
