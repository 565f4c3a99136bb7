/*
 * Wraps a float dp value and prints it with a dp suffix.
 */
package unnamed;

/** A Compose Dp, boxed (DefaultProvider's 48.dp minimum touch size). */
public final class Dimension {
    public final float value;

    public Dimension(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // For example, 48f prints as "48.0.dp".
        return value + ".dp";
    }
}
