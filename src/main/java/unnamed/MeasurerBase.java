/*
 * Holds the measure context and item array that subclasses measure with. Both are final and set
 * once; the array is stored as passed, not copied.
 */
package unnamed;

/** A measurer over a measure context and its items (unidentified); PlaceableMeasurer extends it. */
public abstract class MeasurerBase {
    public final MeasureContext context;
    public final MeasureItem[] items;

    public MeasurerBase(MeasureContext context, MeasureItem[] items) {
        this.context = context;
        this.items = items;
    }
}
