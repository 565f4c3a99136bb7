/*
 * Renders a fixed string: g casts the composer to ComposerBase, passes it with text and 0 changed
 * bits to ComposeBridge.text, and returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** Composable content (composer, changed) showing Text(text). */
public final class TextContent implements BinaryLambda {
    public final int mode;
    public final String text;

    public TextContent(int mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public Object g(Object composer, Object changed) {
        ComposeBridge.text(text, (ComposerBase) composer, 0);
        return Unit.INSTANCE;
    }
}
