/*
 * Single-method interface that supplies a ModifierState whenever provideValue is called.
 */
package unnamed;

public interface ValueProvider {
    ModifierState provideValue();
}
