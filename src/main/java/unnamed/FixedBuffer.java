/*
 * Allocates a fixed-size array of slots.
 */
package unnamed;

/** A buffer of a fixed number of slots (unidentified); StateHolder owns one. */
public final class FixedBuffer {
    public final Object[] slots;

    public FixedBuffer(int size) {
        // Every slot starts null, and a negative size throws NegativeArraySizeException.
        this.slots = new Object[size];
    }
}
