package unnamed;

/** The kind of slot record a SlotReference accepts. */
public class SlotEntry extends SlotRecord {
}
