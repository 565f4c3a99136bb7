package unnamed;

/** Dispatchers under their short name: h is the one for blocking work. */
public final class r10 {
    public static final TaskDispatcher h = IoDispatchers.shared;

    private r10() {
    }
}
