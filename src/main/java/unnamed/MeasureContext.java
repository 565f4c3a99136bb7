package unnamed;

/** The context a MeasurerBase measures in (unidentified). */
public interface MeasureContext {
}
