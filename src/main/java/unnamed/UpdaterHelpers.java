/*
 * Static forwarders for composition updates, channel flows and JSON requests; only set adds logic
 * of its own.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Compose runtime helpers (a merged holder). */
public class UpdaterHelpers {
    /** Updater.set: applies value to the current node when inserting or when it differs from the remembered one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void set(Object setter, ComposerBase composer, Object value) {
        Object libraryValue = Held.unwrap(value);
        // The comparison and the remembered value both use the unwrapped value. Example: on
        // recomposition with a value equal to the remembered one, nothing is stored or applied; a
        // different value is remembered and handed with the setter to composer.apply.
        if (composer.getInserting() || !IntrinsicHelpers.areEqual(composer.rememberedValue(), libraryValue)) {
            composer.updateRememberedValue(libraryValue);
            composer.apply(libraryValue, (Function2) setter);
        }
    }

    // SuspendLambdaHelper: a channelFlow's awaitClose, okhttp JSON bodies.

    /** awaitClose { onClose() } of a channelFlow. */
    public static Object awaitClose(ChannelProducer scope, kotlin.jvm.functions.Function0<?> onClose, Continuation<Object> continuation) {
        return SuspendLambdaLibsKt.awaitClose(scope, onClose, continuation);
    }

    /** Makes the request a POST of the JSON that write puts out. */
    public static void postJson(RequestBuilder builder, kotlin.jvm.functions.Function1<? super android.util.JsonWriter, ?> write) {
        LastTaskKt.postJson(builder, write);
    }
}
