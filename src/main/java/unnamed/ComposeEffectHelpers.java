/*
 * Static Java entries. launchedEffect starts block in a LaunchedEffect keyed on key with changed
 * bits 0, so the effect restarts whenever key changes. graphicsLayer hands its values and default
 * mask to ComposeInternals.graphicsLayerOf.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** Compose helpers (a merged holder): LaunchedEffect(key, block) and Modifier.graphicsLayer$default. */
public class ComposeEffectHelpers {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void launchedEffect(BinaryLambda block, ComposerBase composer, Object key) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    public static WrappedModifier graphicsLayer(WrappedModifier modifier, float scaleX, float scaleY, float alpha, float translationX, Object shape, int mask) {
        return ComposeInternals.graphicsLayerOf(modifier, scaleX, scaleY, alpha, translationX, shape, mask);
    }
}
