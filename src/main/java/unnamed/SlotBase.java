/*
 * Abstract access for reading and replacing one SlotRecord target.
 */
package unnamed;

/** A reference to a slot record (unidentified); SlotReference reads it from its owner. */
public abstract class SlotBase {
    public abstract SlotRecord getTarget();

    public abstract void setTarget(SlotRecord target);
}
