package unnamed;

import kotlin.ResultKt;

/** Result helpers: t() rethrows a failed result. */
public class vv0 {
    public static void t(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
