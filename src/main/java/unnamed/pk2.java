package unnamed;

/** WorkManager's WorkerFactory log tag. */
public final class pk2 {
    public static final String a = WorkLogger.createTag("WorkerFactory");

    private pk2() {
    }
}
