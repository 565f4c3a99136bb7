/*
 * Reads the flow concurrency setting from a system property once, when the class loads.
 */
package unnamed;

public abstract class FlowDefaults {

    public static final int defaultConcurrency;

    static {
        defaultConcurrency = (int) SystemProps.readLong(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
