/*
 * Wraps values by type in a fixed order, making a new wrapper on every call; a value that matches
 * no case comes back as is.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Values that the libraries hand to the code's functions, under the types the code casts them to:
 * a channelFlow's producer scope becomes a ChannelProducer, another coroutine scope a ScopeHandle and, in the
 * last place (where a suspend function takes it), a continuation a ContinuationImpl; a real Compose Composer
 * becomes its wrapper (UiComposer); anything else passes unchanged. A coroutine is both scope and
 * continuation, hence the two methods.
 */
public final class Bridge {
    private Bridge() {
    }

    public static Object adaptLast(Object value) {
        // Checked before adapt because a coroutine is also a scope; an existing ContinuationImpl
        // skips this and goes through adapt.
        if (value instanceof Continuation && !(value instanceof ContinuationImpl)) {
            return ContinuationImpl.of((Continuation<?>) value);
        }
        return adapt(value);
    }

    public static Object adapt(Object value) {
        if (value instanceof androidx.compose.runtime.Composer) {
            return UiComposer.of((androidx.compose.runtime.Composer) value);
        }
        // Comes before the general scope test, since a producer scope is also a CoroutineScope.
        if (value instanceof ProducerScope && !(value instanceof ChannelProducer)) {
            return new ChannelProducer((ProducerScope<Object>) value);
        }
        // A ScopeHandle keeps only the scope's context, not the scope object; TaskScopes are left
        // as they are.
        if (value instanceof CoroutineScope && !(value instanceof TaskScope) && !(value instanceof ProducerScope)) {
            return new ScopeHandle(((CoroutineScope) value).getCoroutineContext());
        }
        return value;
    }
}
