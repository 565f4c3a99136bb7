/*
 * Static forwarders to kotlin.text. containsChar always matches case-sensitively, while startsWith
 * and containsString take the ignoreCase flag from the caller.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text helpers under the names the code calls. */
public final class StringUtils {
    /**
     * Only statics, so no instances are made.
     */
    private StringUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsString(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
