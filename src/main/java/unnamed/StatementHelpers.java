/*
 * Static forwards that hold no state.
 */
package unnamed;

/** Merged static helpers: Room's getColumnIndexOrThrow and a motion token's spec. */
public class StatementHelpers {
    public static int getColumnIndexOrThrow(DbStatement statement, String name) {
        // The statement is cast to SupportStatement, so any other DbStatement type throws
        // ClassCastException.
        return CursorUtil.getColumnIndex((SupportStatement) statement, name);
    }

    // SpatialToggleContent: MotionSchemeKeyTokens.value(), the token's spec in the standard scheme.
    public static FloatAnimationSpec motionSpec(MotionSchemeKeyTokens token, ComposerBase composer) {
        // composer is not read; the result is the token's stored spec field.
        return token.spec;
    }
}
