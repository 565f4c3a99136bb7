package unnamed;

/** Compose helpers (a merged holder): L = updateChangedFlags, G = stringResource. */
public class et0 {
    public static int L(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static String G(int id, rh0 composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
    }
}
