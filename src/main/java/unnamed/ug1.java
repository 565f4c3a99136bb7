package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The current CompositionLocalMap as the code holds it (composer.l()); nu0.v hands on the map. */
public final class ug1 implements Held {
    public final CompositionLocalMap map;

    ug1(CompositionLocalMap map) {
        this.map = map;
    }

    @Override
    public Object held() {
        return map;
    }
}
