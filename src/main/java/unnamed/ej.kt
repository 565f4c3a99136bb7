package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** A kotlinx channel type; I() is Flow.first(). */
interface ej {
    companion object {
        @JvmStatic fun I(flow: Any?, continuation: ux): Any? =
            suspendCall(continuation) { (flow as Flow<Any?>).first() }
    }
}
