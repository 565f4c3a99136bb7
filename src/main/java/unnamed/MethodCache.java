/*
 * Holds one lazily computed value from DefaultProvider(12). Mode NONE uses no locking, so
 * concurrent first reads could each compute it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** androidx.sqlite's reflective lookup of SQLiteDatabase.getThreadSession (DefaultProvider 12), made once. */
public final class MethodCache {
    public static final Lazy<Object> threadSessionMethod = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DefaultProvider(12));

    private MethodCache() {
    }
}
