package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;

/** ColumnScopeInstance (a), the scope a Column hands its content. */
public final class ColumnScopes {
    public static final Object a = ColumnScopeInstance.INSTANCE;

    private ColumnScopes() {
    }
}
