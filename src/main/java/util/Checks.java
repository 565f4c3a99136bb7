/*
 * Static wrappers callable from Java. equal passes a nullable Boolean and a primitive on to
 * IntrinsicHelpers.areEqual, and combine uses CoroutineContext.plus, so elements of second replace
 * those in first that have the same key.
 */
package util;

import kotlin.coroutines.CoroutineContext;

import unnamed.IntrinsicHelpers;

/** Intrinsics.areEqual and CoroutineContext.plus as ListenerService calls them. */
public final class Checks {
    private Checks() {
    }

    public static boolean equal(Boolean value, boolean expected) {
        return IntrinsicHelpers.areEqual(value, expected);
    }

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
