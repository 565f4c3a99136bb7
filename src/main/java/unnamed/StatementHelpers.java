package unnamed;

/** Merged static helpers; r() is Room's getColumnIndexOrThrow. */
public class StatementHelpers {
    public static int r(DbStatement statement, String name) {
        return CursorUtil.getColumnIndex((SupportStatement) statement, name);
    }

    // SpatialToggleContent: MotionSchemeKeyTokens.value(), the token's spec in the standard scheme.
    public static FloatAnimationSpec H(MotionSchemeKeyTokens token, ComposerBase composer) {
        return token.spec;
    }
}
