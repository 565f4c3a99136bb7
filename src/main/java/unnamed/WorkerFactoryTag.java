/*
 * Holds one log tag, built when the class loads; never instantiated.
 */
package unnamed;

/** WorkManager's WorkerFactory log tag. */
public final class WorkerFactoryTag {
    public static final String TAG = WorkLogger.createTag("WorkerFactory");

    private WorkerFactoryTag() {
    }
}
