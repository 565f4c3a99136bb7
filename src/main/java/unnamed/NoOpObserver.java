/*
 * StateObserver implementation that adds no behaviour beyond what StateObserver itself defines.
 */
package unnamed;

public final class NoOpObserver implements StateObserver {
}
