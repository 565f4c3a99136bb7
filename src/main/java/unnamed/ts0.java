package unnamed;

/** Merged static helpers; r() is Room's getColumnIndexOrThrow. */
public class ts0 {
    public static int r(js1 statement, String name) {
        return CursorUtil.getColumnIndex((SupportStatement) statement, name);
    }

    // SpatialToggleContent: MotionSchemeKeyTokens.value(), the token's spec in the standard scheme.
    public static q22 H(y41 token, rh0 composer) {
        return token.spec;
    }
}
