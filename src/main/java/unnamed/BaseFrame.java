package unnamed;

/** A continuation (see ContinuationImpl). */
public interface BaseFrame extends Resumable {
}
