/*
 * Static helpers that other classes call for equality, long comparison, composable lambdas,
 * awaiting an okhttp call and two Compose layouts.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Static helpers of Kotlin's Intrinsics and a few merged ones; BaseUtils extends it. */
public class IntrinsicHelpers {
    /** Intrinsics.areEqual. */
    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise first's equals decides. So areEqual(null, "a") is false
        // and areEqual(null, null) is true.
        return first == null ? second == null : first.equals(second);
    }

    /** Intrinsics.compare for longs: the sign of first - second. */
    public static int compare(long first, long second) {
        // Gives -1, 0 or 1 without subtracting. compare(Long.MIN_VALUE, 1) is -1, where first -
        // second would wrap around.
        return Long.compare(first, second);
    }

    /** rememberComposableLambda(key, tracked = true, block): the code's lambda gets the wrapper composer. */
    public static Object rememberComposableLambda(int key, Object lambda, ComposerBase composer) {
        // CodeLambda.of adapts the lambda before Compose remembers it. tracked is true, changed is
        // 0, and the composer goes on as given.
        return androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, true, CodeLambda.of(lambda), composer, 0);
    }

    /** Call.await(): runs an okhttp call without blocking; the response comes as HttpResponse. */
    public static Object await(Object call, Continuation<Object> continuation) {
        // The call argument must be an okhttp3.Call. The suspension runs through LastTask's await.
        return LastTaskKt.await((okhttp3.Call) call, continuation);
    }

    // ComposeLambda: Compose ui's private DialogLayout (m) and the unidentified gesture composable (l).
    public static void dialogLayout(WrappedModifier modifier, BinaryLambda content, ComposerBase composer, int changed) {
        // In both layout calls, 0 takes the place of the caller's changed flags.
        ComposeInternals.dialogLayout(modifier, content, composer, 0);
    }

    public static void gestureBox(PointerHandler handler, ComposerBase composer, int changed) {
        ComposeInternals.gestureBox(handler, composer, 0);
    }
}
