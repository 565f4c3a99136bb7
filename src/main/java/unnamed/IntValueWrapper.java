/*
 * Holds one int that cannot change after construction.
 */
package unnamed;

/** An int in a box (unidentified); IntDefaults builds one. */
public final class IntValueWrapper {
    public final int value;

    public IntValueWrapper(int value) {
        this.value = value;
    }
}
