package unnamed;

/** rememberComposableLambda(key, tracked = true, block) (see IntrinsicHelpers.J). */
public final class Utils {
    private Utils() {
    }

    public static Object rememberLambda(int key, Object block, ComposerBase composer) {
        return IntrinsicHelpers.J(key, block, composer);
    }
}
