package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics as CallStateUpdateTask calls them. */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return pp0.r(first, second);
    }

    /** Throws: a lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
