/*
 * Measurer over a fixed item array, all behaviour inherited from MeasurerBase.
 */
package unnamed;

public final class PlaceableMeasurer extends MeasurerBase {
    public PlaceableMeasurer(MeasureContext measureScope, MeasureItem[] items) {
        super(measureScope, items);
    }
}
