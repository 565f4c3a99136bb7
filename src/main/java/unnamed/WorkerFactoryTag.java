package unnamed;

/** WorkManager's WorkerFactory log tag. */
public final class WorkerFactoryTag {
    public static final String a = WorkLogger.createTag("WorkerFactory");

    private WorkerFactoryTag() {
    }
}
