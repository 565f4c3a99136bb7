/*
 * A restart lambda for AppServices' progress boxes. g recomposes by calling back into AppServices
 * with the flags saved at construction, choosing the drawing method by tag.
 */
package unnamed;

import kotlin.Unit;

/** The restart block of AppServices' progress boxes: tag 0 draws drawIcon again, 1 drawContent. */
public final class ProgressRestart implements BinaryLambda {
    private final AppServices services;
    private final int changed;
    private final int tag;

    public ProgressRestart(AppServices services, int changed, int tag) {
        this.services = services;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object g(Object composer, Object changed) {
        if (tag == 0) {
            // OR-ing 1 sets the lowest bit of the saved flags: 6 becomes 7, and 7 stays 7. The
            // saved flags are passed, not g's second argument.
            services.drawIcon(this.changed | 1, (ComposerBase) composer);
        } else {
            services.drawContent(this.changed | 1, (ComposerBase) composer);
        }
        return Unit.INSTANCE;
    }
}
