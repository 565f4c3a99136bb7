/*
 * stateOf wraps each value in a new MutableState, so two calls never share a state.
 */
package unnamed;

/** Compose's mutableStateOf as the code calls it. */
public final class ValueFactory {
    private ValueFactory() {
    }

    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }

    // CommonUtils' web screen: Flow.collectAsState(initial, context) with the composer's changed/default bits.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static androidx.compose.runtime.State collectState(Object flow, Object initial, Object context, ComposerBase composer,
            int changed, int defaults) {
        // The flow and context arguments are cast before the call, so objects of other types throw
        // ClassCastException here; changed and defaults pass through unchanged.
        return androidx.compose.runtime.SnapshotStateKt.collectAsState((kotlinx.coroutines.flow.Flow) flow, initial,
                (kotlin.coroutines.CoroutineContext) context, composer, changed, defaults);
    }
}
