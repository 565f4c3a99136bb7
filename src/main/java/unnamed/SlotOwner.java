/*
 * A mutable holder of one SlotRecord, null until assigned.
 */
package unnamed;

/** Owns the current slot record that a SlotReference reads. */
public class SlotOwner {
    public SlotRecord currentRecord;
}
