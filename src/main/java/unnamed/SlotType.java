/*
 * Carries a size that is fixed at construction.
 */
package unnamed;

/** A slot type of the given size (unidentified); DefaultSlotType is its shared instance. */
public class SlotType {
    public final int size;

    public SlotType(int size) {
        this.size = size;
    }
}
