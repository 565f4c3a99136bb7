/*
 * Forwards to IntrinsicHelpers.rememberComposableLambda with the key, block and composer in the
 * same order, and returns its result unchanged.
 */
package unnamed;

/** rememberComposableLambda(key, tracked = true, block) (see IntrinsicHelpers.rememberComposableLambda). */
public final class Utils {
    private Utils() {
    }

    public static Object rememberLambda(int key, Object block, ComposerBase composer) {
        return IntrinsicHelpers.rememberComposableLambda(key, block, composer);
    }
}
