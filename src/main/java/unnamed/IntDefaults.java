/*
 * Exposes a zero int default. Class initialization also builds and discards an IntValueWrapper of
 * zero.
 */
package unnamed;

public abstract class IntDefaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new IntValueWrapper(0);
    }
}
