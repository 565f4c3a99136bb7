package unnamed;

/** androidx.window's BoundsHelper log tag. */
public final class kh {
    public static final String b = "BoundsHelper";

    private kh() {
    }
}
