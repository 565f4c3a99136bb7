/*
 * Collects small helpers: JSON reading that tolerates null, a key-input node base that tracks held
 * keys in HashSlotSet, and a block that cancels a key press on the node's interaction source. It
 * also has an observer map with a table-change filter and a receiver for throwables. HashSlotSet
 * keeps its elements and metadata fields equal to the map's current arrays after every change.
 * Observer.notifyByTableIds narrows each change to the observer's own tables before calling back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.util.JsonReader
import android.util.JsonToken
import androidx.collection.MutableLongObjectMap
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation

// The pieces ActivityEventHandler's branches read besides the contacts commands.

/** Type 1: calls a number through the contacts model; its kind 8 is SuspendLambdaHelper's kind 12. */
class ViewModelCoroutineBlock(viewModel: CallLogViewModel, text: String, completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    Function2<Any?, Any?, Any?> by SuspendLambdaHelper(viewModel, text, completion, 12)

/** A `when` without a matching branch (kotlin's NoWhenBranchMatchedException). */
object Failures {
    /**
     * The return type Nothing lets callers use it where any value is expected. It always throws.
     */
    @JvmStatic fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}

/** Types 2-9: JsonReader values that may be JSON null. */
object JsonReaders {
    /**
     * On a JSON null the token is consumed with nextNull, so the reader moves on to the next
     * token. Otherwise nextString also accepts a number token and returns its text.
     */
    @JvmStatic fun nextStringOrNull(reader: JsonReader): String? = if (reader.peek() == JsonToken.NULL) null.also { reader.nextNull() } else reader.nextString()
    /**
     * nextLong throws NumberFormatException if the value does not fit a long.
     */
    @JvmStatic fun nextLongOrNull(reader: JsonReader): Long? = if (reader.peek() == JsonToken.NULL) null.also { reader.nextNull() } else reader.nextLong()
}

/** Type 0: Compose's AbstractClickableNode as the focus callback reads it (library, plainest form). */
abstract class BaseKeyInput(@JvmField var interactionSource: MutableInteractionSource?) : Modifier.Node() {
    /** The presses of keys held down, by key code. */
    @JvmField val pressedKeys = HashSlotSet()

    /** initializeIndicationAndInteractionSourceIfNeeded. */
    abstract fun onFocused()

    /** onCancelKeyInput. */
    abstract fun onUnfocused()
}

/** androidx.collection's MutableLongObjectMap with its value and metadata arrays as fields (the scatter walk reads them). */
class HashSlotSet {
    /**
     * Keys are long key codes. The map owns the arrays mirrored in the fields below.
     */
    private val map = MutableLongObjectMap<KeyPress>()
    @JvmField var elements: Array<Any?> = map.values
    @JvmField var metadata: LongArray = map.metadata

    fun put(key: Long, press: KeyPress) {
        map[key] = press
        // Adding can grow the map, which replaces its arrays. Syncing after every change means a
        // walk over elements and metadata never reads a replaced array.
        sync()
    }

    fun clear() {
        map.clear()
        // Synced here too, so readers see the map's arrays as they are after clearing.
        sync()
    }

    private fun sync() {
        elements = map.values
        metadata = map.metadata
    }
}

/** Compose's PressInteraction.Press of a key. */
class KeyPress(@JvmField val press: PressInteraction.Press)

/** Cancels a key press on the node's interaction source (kind 0). */
class NodeCoroutineBlock(private val node: BaseKeyInput, private val press: KeyPress, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int) : SuspendBlock() {
    /**
     * With no interaction source nothing is emitted and the block returns null. The Cancel refers
     * to the same Press, so collectors can pair the two and end the pressed state.
     */
    override suspend fun run(scope: kotlinx.coroutines.CoroutineScope) = node.interactionSource?.emit(PressInteraction.Cancel(press.press))
}

/** Type 10: Room's InvalidationTracker observer map and its lock (library, plainest form). */
class Owner {
    @JvmField val lock = ReentrantLock()
    /**
     * LinkedHashMap keeps observers in the order they were added, so iteration follows that order.
     */
    @JvmField val observers: MutableMap<Any, Observer> = LinkedHashMap()
}

/** Room's ObserverWrapper: the tables an observer follows, and what it does when some of them change. */
class Observer(@JvmField val tableIds: Set<Int>, private val onInvalidated: (Set<Int>) -> Unit) {
    fun notifyByTableIds(invalidatedTableIds: Set<Int>) {
        // For example, tableIds {1, 2} with invalidated {2, 3} calls back with {2}. Invalidated
        // {3} alone makes no call.
        val invalidated = tableIds.intersect(invalidatedTableIds)
        if (invalidated.isNotEmpty()) onInvalidated(invalidated)
    }
}

object CollectionUtils {
    /**
     * Returns a new list holding the elements in iteration order.
     */
    @JvmStatic fun toList(iterable: Iterable<Any?>): List<Any?> = iterable.toList()
}

/** Type 11: whoever reports a Throwable. */
fun interface ErrorReceiver {
    /**
     * Has a single abstract method, so a Kotlin lambda can stand in for it.
     */
    fun report(error: Throwable)
}
