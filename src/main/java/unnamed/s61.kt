package unnamed

/** A Compose MutableState. */
typealias s61 = androidx.compose.runtime.MutableState<Any?>
