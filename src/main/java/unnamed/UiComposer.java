/*
 * Keeps at most one live wrapper per real Compose Composer. A UiComposer is returned as it is; any
 * other composer is looked up under the map's lock, and a wrapper is made and recorded when none
 * is alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** The composer wrapper's only class (see ComposerBase): made once per real Composer. */
public final class UiComposer extends Composer {
    /**
     * Keys and values are both weak, so the map never keeps a composer or a wrapper alive. A
     * wrapper nobody holds may be collected, and a later of() call then makes a new one.
     */
    private static final Map<androidx.compose.runtime.Composer, WeakReference<UiComposer>> MADE = new WeakHashMap<>();

    private UiComposer(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public static UiComposer of(androidx.compose.runtime.Composer composer) {
        if (composer instanceof UiComposer) {
            return (UiComposer) composer;
        }
        // The lookup and the insert share one lock, so two threads asking for the same composer
        // get the same wrapper; WeakHashMap itself is not synchronized.
        synchronized (MADE) {
            WeakReference<UiComposer> made = MADE.get(composer);
            UiComposer wrapper = made == null ? null : made.get();
            if (wrapper == null) {
                wrapper = new UiComposer(composer);
                MADE.put(composer, new WeakReference<>(wrapper));
            }
            return wrapper;
        }
    }
}
