/*
 * Slot reference whose target is always the owner's current record; equality is by identity while
 * the hash follows that record.
 */
package unnamed;

public final class SlotReference extends SlotBase {
    public final SlotOwner owner;

    public SlotReference(SlotOwner owner) {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object other) {
        // Identity only, so two references to the same owner differ.
        return other == this;
    }

    @Override
    public int hashCode() {
        // Changes whenever the owner's current record changes.
        return this.owner.currentRecord.hashCode();
    }

    @Override
    public SlotRecord getTarget() {
        return this.owner.currentRecord;
    }

    @Override
    public void setTarget(SlotRecord target) {
        // the record is only type-checked, not stored
        SlotEntry entry = (SlotEntry) target;
    }
}
