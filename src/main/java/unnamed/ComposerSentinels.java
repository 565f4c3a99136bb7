/*
 * Read once from Compose's companion; slot reads are compared with it by identity.
 */
package unnamed;

/** Compose's Composer.Empty: what an unused slot of the composer holds. */
public interface ComposerSentinels {
    Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();
}
