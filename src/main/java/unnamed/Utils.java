package unnamed;

/** rememberComposableLambda(key, tracked = true, block) (see pp0.J). */
public final class Utils {
    private Utils() {
    }

    public static Object rememberLambda(int key, Object block, rh0 composer) {
        return pp0.J(key, block, composer);
    }
}
