/*
 * Wraps the locals map from ComposerBase.l(). held() returns that same map, letting code that sees
 * only Held reach it.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The current CompositionLocalMap as the code holds it (composer.l()); UpdaterHelpers.set hands on the map. */
public final class CompositionLocals implements Held {
    public final CompositionLocalMap map;

    CompositionLocals(CompositionLocalMap map) {
        this.map = map;
    }

    @Override
    public Object held() {
        return map;
    }
}
