package unnamed;

/** Compose modifier helpers under the code's short name (a merged holder). */
public class hv0 {
    /** Modifier.verticalScroll(state). */
    public static i41 w(i41 modifier, av1 state) {
        return ComposeNamesKt.verticalScroll(modifier, state);
    }
}
