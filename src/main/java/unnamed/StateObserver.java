package unnamed;

/** An observer whose callbacks all default to doing nothing; NoOpObserver is its plain instance. */
public interface StateObserver {
}
