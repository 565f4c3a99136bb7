package unnamed;

/** Compose helpers (a merged holder): L = updateChangedFlags, G = stringResource. */
public class ComposeRuntimeHelpers {
    public static int L(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static String G(int id, ComposerBase composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
    }
}
