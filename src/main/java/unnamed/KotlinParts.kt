/*
 * Kotlin helpers under the names CommonUtils calls: failure reporters that always throw, message
 * joining, collection helpers and a shared empty list.
 */
package unnamed

// kotlin.coroutines' Continuation as CommonUtils names it without type argument.
typealias Continuation = kotlin.coroutines.Continuation<Any?>

// The library precondition failures (check/error and the ViewModel factory's creation error): each throws.
object Preconditions {
    // Declared Nothing, so code after a call to it is never reached.
    @JvmStatic fun report(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic fun reportInvalid(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic fun reportCreation(prefix: String, type: Class<*>, cause: Exception): Nothing =
        throw RuntimeException(prefix + type, cause)
}

// String concatenation of a message and a number.
object Messages {
    /**
     * withNumber("count ", 3) gives "count 3", and with 2.5 it gives "count 2.5".
     */
    @JvmStatic fun withNumber(text: String, number: Number): String = text + number
}

// kotlin.collections helpers under the names CommonUtils calls.
object IterableUtils {
    /**
     * Throws NoSuchElementException on an empty list.
     */
    @JvmStatic fun removeLast(list: MutableList<Any?>): Any? = list.removeLast()

    /**
     * elements must be an Iterable or the cast throws. The result is true only when target
     * changed.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun addAll(target: MutableCollection<*>, elements: Any?): Boolean =
        (target as MutableCollection<Any?>).addAll(elements as Iterable<Any?>)

    @JvmStatic fun contains(iterable: Iterable<*>, element: Any?): Boolean = iterable.contains(element)
}

// Kotlin's shared empty list.
object ListDefaults {
    @JvmField val empty: List<Nothing> = emptyList()
}
