/*
 * Forwards to kotlinx.coroutines' systemProp, moving the property name from readLong's last
 * argument to systemProp's first.
 */
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

/** kotlinx.coroutines' system-property reader: the property as a long in [min, max], else the default. */
public final class SystemProps {
    private SystemProps() {
    }

    public static long readLong(long defaultValue, long min, long max, String name) {
        return SystemPropsKt.systemProp(name, defaultValue, min, max);
    }
}
