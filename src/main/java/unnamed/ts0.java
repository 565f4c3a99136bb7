package unnamed;

/** Merged static helpers; r() is Room's getColumnIndexOrThrow. */
public class ts0 {
    public static int r(js1 statement, String name) {
        return CursorUtil.getColumnIndex((SupportStatement) statement, name);
    }
}
