package unnamed

/** kotlinx's FlowCollector. */
typealias yb0 = kotlinx.coroutines.flow.FlowCollector<Any?>
