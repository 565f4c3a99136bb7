package unnamed;

/**
 * defaultConcurrency is a static constant, assigned once during class initialization.
 */
public abstract class FlowDefaults {

    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        SystemProps.readLong(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
