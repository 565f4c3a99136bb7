/*
 * Handles hardware-key editing of a text field whose selections are packed longs.
 * KeyMapping.DEFAULT turns an Android KeyEvent into a KeyCommand. KeyCommandAction applies that
 * command to a PreparedSelection copied from a TextValue and writes the new text and selection
 * into it. KeyInputProcessor holds the current TextValue and replaces its selection with committed
 * text. A selection's start may lie after its end, so every edit orders the two ends first.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping

// ActivityEventHandler's default type: Compose's TextFieldKeyInput (the legacy BasicTextField's
// hardware keys) under the code's names, in the plainest form: typed text, cursor moves, deletes.

/** Compose's boxed KeyEvent. */
class KeyEventWrapper(@JvmField val nativeEvent: KeyEvent)

/** Compose's TextFieldValue: text and selection (a TextRanges range). */
data class TextValue(@JvmField val text: AnnotatedText, @JvmField val selection: Long) {
    /**
     * In copy, a set mask bit keeps value's field and ignores the matching argument: mask 3
     * returns value's text and selection unchanged, and mask 1 keeps the text and takes the new
     * selection.
     */
    companion object {
        /** copy(); the mask marks the defaulted arguments (1 text, 2 selection). */
        @JvmStatic fun copy(value: TextValue, text: AnnotatedText, selection: Long, mask: Int) =
            TextValue(if (mask and 1 != 0) value.text else text, if (mask and 2 != 0) value.selection else selection)
    }
}

/** Compose's AnnotatedString. */
data class AnnotatedText(@JvmField val string: AnnotatedString)

/** Compose's TextRange packed into a long: start in the high 32 bits, end in the low. */
object TextRanges {
    /**
     * The end is masked to 32 bits so a negative end cannot overwrite the start's half. pack(2, 5)
     * is 0x0000000200000005, from which start gives 2 and end gives 5.
     */
    @JvmStatic fun pack(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
    /**
     * shr is arithmetic, so a negative start comes back negative: pack(-1, 0) gives start -1.
     */
    @JvmStatic fun start(range: Long) = (range shr 32).toInt()
    @JvmStatic fun end(range: Long) = range.toInt()
    /**
     * Equal only when both ends match in the same order, so (1, 3) and (3, 1) differ.
     */
    @JvmStatic fun rangesEqual(first: Long, second: Long) = first == second
}

class OffsetMapper(@JvmField val mapping: OffsetMapping)

class LayoutResultHolder(@JvmField val result: TextLayoutResult?)

fun interface LayoutHolder {
    fun getLayoutResult(): LayoutResultHolder?
}

/** The key commands handled here; editsText: needs an editable field. */
enum class KeyCommand(@JvmField val editsText: Boolean) {
    LEFT_CHAR(false), RIGHT_CHAR(false), HOME(false), END(false), SELECT_ALL(false), DELETE_PREV_CHAR(true), DELETE_NEXT_CHAR(true)
}

/** Compose's KeyMapping: the command of a key event, if any. */
fun interface KeyMapping {
    fun map(event: KeyEvent): KeyCommand?

    companion object {
        @JvmField val DEFAULT = KeyMapping { e ->
            when (e.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> KeyCommand.LEFT_CHAR
                KeyEvent.KEYCODE_DPAD_RIGHT -> KeyCommand.RIGHT_CHAR
                KeyEvent.KEYCODE_MOVE_HOME -> KeyCommand.HOME
                KeyEvent.KEYCODE_MOVE_END -> KeyCommand.END
                KeyEvent.KEYCODE_DEL -> KeyCommand.DELETE_PREV_CHAR
                KeyEvent.KEYCODE_FORWARD_DEL -> KeyCommand.DELETE_NEXT_CHAR
                // Only Ctrl+A selects all; a plain A, like every unlisted key, maps to null.
                KeyEvent.KEYCODE_A -> if (e.isCtrlPressed) KeyCommand.SELECT_ALL else null
                else -> null
            }
        }
    }
}

/** Compose's TextPreparedSelectionState: the remembered x of vertical moves. */
class SelectionState {
    @JvmField var cachedX: Float? = null
}

/** The accent of a dead key, waiting for the next character. */
class DeadKeyCombiner {
    @JvmField var pendingDeadChar: Int? = null
}

class CommitTextCommand(@JvmField val text: String, @JvmField val newCursorPosition: Int)

class UndoTracker {
    @JvmField var forceNextSnapshot = false
}

/** Kotlin's Ref.BooleanRef. */
class MutableFlag {
    @JvmField var value = false
}

object KeyEvents {
    /** Compose's KeyEventType: 2 KeyDown, 1 KeyUp, 0 Unknown. */
    @JvmStatic fun getType(event: KeyEvent) = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}

/** The state of a text field that handles hardware keys. */
class KeyInputProcessor(
    @JvmField var value: TextValue, @JvmField val onValueChange: (TextValue) -> Unit, @JvmField val editable: Boolean,
    @JvmField val offsetMapping: OffsetMapper, @JvmField val layoutHolder: LayoutHolder, @JvmField val undoManager: UndoTracker?,
) {
    @JvmField val selectionState = SelectionState()
    @JvmField val deadKeys = DeadKeyCombiner()
    @JvmField val keyMapping = KeyMapping.DEFAULT

    /** Commits typed text in place of the selection and reports the new value. */
    fun applyCommands(commands: List<*>) {
        // Commands apply in order, each to the result of the one before. onValueChange is called
        // once at the end, even for an empty list, in which case it receives the unchanged value.
        var next = value
        for (command in commands) {
            // Every element must be a CommitTextCommand; any other element throws
            // ClassCastException.
            val text = (command as CommitTextCommand).text
            val s = next.text.string.text
            // The selection must lie within the text or substring throws. Example: text abcd with
            // selection (3, 1) and text X gives start 1, end 3, new text aXd and a collapsed
            // cursor at 2.
            val start = minOf(TextRanges.start(next.selection), TextRanges.end(next.selection))
            val end = maxOf(TextRanges.start(next.selection), TextRanges.end(next.selection))
            val cursor = start + text.length
            next = TextValue(AnnotatedText(AnnotatedString(s.substring(0, start) + text + s.substring(end))), TextRanges.pack(cursor, cursor))
        }
        value = next
        onValueChange(next)
    }
}

/** Compose's TextFieldPreparedSelection: the text and selection a key command changes. */
class PreparedSelection(value: TextValue, @Suppress("UNUSED_PARAMETER") mapper: OffsetMapper, @Suppress("UNUSED_PARAMETER") layout: LayoutResultHolder?, @Suppress("UNUSED_PARAMETER") state: SelectionState) {
    /**
     * KeyCommandAction writes its result into these two copies; the TextValue passed in is not
     * changed.
     */
    @JvmField var text = value.text
    @JvmField var selection = value.selection
}

/** Runs a key command on a prepared selection (kind 13). */
class KeyCommandAction(private val command: KeyCommand, @Suppress("UNUSED_PARAMETER") processor: KeyInputProcessor, @Suppress("UNUSED_PARAMETER") consumed: MutableFlag, @Suppress("UNUSED_PARAMETER") kind: Int) {
    fun invoke(p: PreparedSelection) {
        // The text is read once, and every branch computes from that snapshot and makes at most
        // one edit.
        val s = p.text.string.text
        val start = TextRanges.start(p.selection)
        val end = TextRanges.end(p.selection)
        // cursor clamps the position into 0..length, so moving left at 0 or right at the end stays
        // put. Example: with a collapsed cursor at 0, LEFT_CHAR asks for -1 and lands on 0.
        fun cursor(at: Int) = TextRanges.pack(at.coerceIn(0, s.length), at.coerceIn(0, s.length))
        // cut removes [from, to) from the snapshot and collapses the selection at from.
        fun cut(from: Int, to: Int) {
            p.text = AnnotatedText(AnnotatedString(s.substring(0, from) + s.substring(to)))
            p.selection = cursor(from)
        }
        when (command) {
            // A non-empty selection collapses to its left end instead of moving, so (5, 2) becomes
            // a cursor at 2.
            KeyCommand.LEFT_CHAR -> p.selection = cursor(if (start != end) minOf(start, end) else end - 1)
            // Likewise, a selection collapses to its right end, so (2, 5) becomes a cursor at 5.
            KeyCommand.RIGHT_CHAR -> p.selection = cursor(if (start != end) maxOf(start, end) else end + 1)
            KeyCommand.HOME -> p.selection = cursor(0)
            KeyCommand.END -> p.selection = cursor(s.length)
            KeyCommand.SELECT_ALL -> p.selection = TextRanges.pack(0, s.length)
            // A selection is deleted whole. Otherwise the character before the cursor goes, and
            // nothing happens at 0. Example: abcd with cursor 3 becomes abd with cursor 2.
            KeyCommand.DELETE_PREV_CHAR -> if (start != end) cut(minOf(start, end), maxOf(start, end)) else if (end > 0) cut(end - 1, end)
            // Likewise for the character after the cursor, and nothing happens at the end: abcd
            // with cursor 1 becomes acd, with the cursor still at 1.
            KeyCommand.DELETE_NEXT_CHAR -> if (start != end) cut(minOf(start, end), maxOf(start, end)) else if (end < s.length) cut(end, end + 1)
        }
    }
}
