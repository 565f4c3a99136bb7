package unnamed;

/** Composable content (composer, changed) showing Text(text). */
public final class TextContent implements yg0 {
    public final int mode;
    public final String text;

    public TextContent(int mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public Object g(Object composer, Object changed) {
        ComposeBridge.text(text, (rh0) composer, 0);
        return ce2.a;
    }
}
