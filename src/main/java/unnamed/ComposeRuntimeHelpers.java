/*
 * Static calls into Compose. One adjusts a restart group's changed flags; the other reads a string
 * resource through the composer with changed bits 0.
 */
package unnamed;

/** Compose helpers (a merged holder): updateChangedFlags and stringResource. */
public class ComposeRuntimeHelpers {
    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static String stringResource(int id, ComposerBase composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
    }
}
