package unnamed;

import kotlin.jvm.functions.Function2;

/** Compose helpers (a merged holder): e = LaunchedEffect(key, block), z = Modifier.graphicsLayer$default. */
public class a6 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void e(yg0 block, rh0 composer, Object key) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    public static i41 z(i41 modifier, float scaleX, float scaleY, float alpha, float translationX, Object shape, int mask) {
        return ComposeInternals.graphicsLayerOf(modifier, scaleX, scaleY, alpha, translationX, shape, mask);
    }
}
