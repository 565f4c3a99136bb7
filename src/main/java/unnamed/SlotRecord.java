package unnamed;

/** A record a SlotOwner holds (unidentified). */
public class SlotRecord {
}
