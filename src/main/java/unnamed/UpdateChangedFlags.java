/*
 * A static forwarder: updateChangedFlags returns whatever RecomposeScopeImplKt.updateChangedFlags
 * returns for the same flags.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Compose's updateChangedFlags (the changed bits a restart block hands on). */
public final class UpdateChangedFlags {
    private UpdateChangedFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
