package unnamed

import android.util.JsonWriter
import java.io.StringWriter
import kotlinx.coroutines.channels.awaitClose
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** Merged static helpers (kotlinx channels, okhttp request bodies). */
object nu0 {
    /** awaitClose { onClose() } of a channelFlow. */
    @JvmStatic fun i(scope: pm1, onClose: Function0<Any?>, continuation: ux): Any? =
        suspendCall(continuation) { scope.producer.awaitClose { onClose() } }

    /** Makes the request a POST of the JSON that write puts out. */
    @JvmStatic fun r(builder: re, write: Function1<JsonWriter, Any?>) {
        val text = StringWriter()
        JsonWriter(text).use { write(it) }
        builder.builder.post(text.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
    }
}
