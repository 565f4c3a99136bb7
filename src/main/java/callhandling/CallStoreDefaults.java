/*
 * Supplies the shared, immutable empty map that a call store starts from before any call is added.
 */
package callhandling;

import java.util.Collections;
import java.util.Map;

/** The calls a CallStore starts with: none. */
public final class CallStoreDefaults {
    public static final Map<Object, Object> EMPTY = Collections.emptyMap();

    private CallStoreDefaults() {
    }
}
