/*
 * Exposes the shared ColumnScopeInstance singleton to Java callers as a plain Object constant.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;

/** ColumnScopeInstance, the scope a Column hands its content. */
public final class ColumnScopes {
    public static final Object INSTANCE = ColumnScopeInstance.INSTANCE;

    private ColumnScopes() {
    }
}
