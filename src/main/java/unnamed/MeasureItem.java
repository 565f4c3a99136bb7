package unnamed;

/** One item a MeasurerBase measures (unidentified). */
public interface MeasureItem {
}
