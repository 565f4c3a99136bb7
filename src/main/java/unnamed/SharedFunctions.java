package unnamed;

/** Static functions under the name the Java screens call (a merged holder). */
public class SharedFunctions {
    /** rememberComposableLambda(key, tracked = true, lambda): the lambda gets the wrapper composer (pp0.J). */
    public static Object rememberComposableLambda(int key, Object lambda, UiComposer composer) {
        return pp0.J(key, lambda, composer);
    }
}
