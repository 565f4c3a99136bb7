/*
 * An AbstractComposeView built without attributes or a default style; a(changed, composer) calls
 * Content with the arguments in Content's own order.
 */
package unnamed;

import android.content.Context;

/** Compose ui's AbstractComposeView as the code restarts it: a(changed, composer) composes Content. */
public abstract class ComposeViewBase extends androidx.compose.ui.platform.AbstractComposeView {
    protected ComposeViewBase(Context context) {
        super(context, null, 0);
    }

    public final void a(int changed, ComposerBase composer) {
        Content(composer, changed);
    }
}
