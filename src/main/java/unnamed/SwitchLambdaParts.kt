/*
 * Wraps two library paths. One resolves a typeface through Compose's FontFamily.Resolver and keeps
 * results in a linked chain. The other holds a Room statement's arguments by index in parallel
 * typed arrays, so they can be bound to a framework SQLiteProgram through StatementBinder.
 */
package unnamed

import android.database.sqlite.SQLiteProgram
import androidx.compose.ui.text.font.FontFamily as ComposeFontFamily
import androidx.compose.ui.text.font.FontStyle as ComposeFontStyle
import androidx.compose.ui.text.font.FontSynthesis as ComposeFontSynthesis
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import androidx.compose.runtime.State

// SwitchLambda's library kinds under its names, handing on to the real library: kind 1 resolves a
// typeface (Compose ui-text's AndroidParagraphIntrinsics), the others bind a Room statement's
// arguments to a framework SQLite query (androidx.sqlite's cursor factory).

/** AndroidParagraphIntrinsics as kind 1 reads it: the font resolver and the typefaces still loading. */
class TypefaceLoader(@JvmField val fontLoader: FontLoaderImpl) {
    /**
     * Null until the first result is stored; each CachedTypefaceResult links to the one stored
     * before it.
     */
    @JvmField var cache: CachedTypefaceResult? = null
}

/** FontFamily.Resolver: load() resolves a typeface. */
class FontLoaderImpl(private val resolver: ComposeFontFamily.Resolver) {
    /**
     * A null family resolves the default family. synthesis is mapped by list position: 1 gives
     * Weight, while 7 or -1 fall outside the list and give All.
     */
    fun load(family: FontFamily?, weight: FontWeight, style: Int, synthesis: Int) = ImmutableTypefaceResult(
        resolver.resolve(family?.family, weight.weight, ComposeFontStyle(style), SYNTHESES.getOrElse(synthesis) { ComposeFontSynthesis.All })
    )

    private companion object {
        val SYNTHESES = listOf(ComposeFontSynthesis.None, ComposeFontSynthesis.Weight, ComposeFontSynthesis.Style)
    }
}

class FontFamily(@JvmField val family: ComposeFontFamily?)
class FontWeight(@JvmField val weight: ComposeFontWeight)
class FontStyle(@JvmField val value: Int)

/** FontSynthesis' number: 0 none, 1 weight, 2 style, anything else all. */
class FontSynthesis(@JvmField val value: Int)

/** A resolved typeface (TypefaceResult). */
open class ImmutableTypefaceResult(private val state: State<Any>) {
    /**
     * Read once at construction, so later changes of the State are not reflected.
     */
    @JvmField val value: Any = state.value
}

/** A typeface result kept with the earlier ones (TypefaceDirtyTrackerLinkedList). */
class CachedTypefaceResult(result: ImmutableTypefaceResult, @JvmField val previous: CachedTypefaceResult?) {
    /**
     * Copies the value, not the result; previous forms a chain, newest first.
     */
    @JvmField val value: Any = result.value
}

/** The query a Room statement hands to the framework: its arguments (columns). */
class IsolatedRunner(@JvmField val columns: ResultColumns)

/** A Room statement's arguments by index: type code (1 long, 2 double, 3 text, 4 blob, 5 null) and value. */
class ResultColumns(count: Int) {
    /**
     * Each array has count + 1 slots, so indices up to count are valid; count 3 gives length 4.
     * types[i] tells which value array holds argument i.
     */
    @JvmField val types = IntArray(count + 1)
    @JvmField val longs = LongArray(count + 1)
    @JvmField val doubles = DoubleArray(count + 1)
    @JvmField val strings = arrayOfNulls<String>(count + 1)
    @JvmField val blobs = arrayOfNulls<ByteArray>(count + 1)
}

/** SupportSQLiteProgram in the code's argument order (value first for doubles and strings). */
interface StatementBinder {
    fun bindLong(index: Int, value: Long)
    /**
     * Doubles and strings take the value first; the others take the index first.
     */
    fun bindDouble(value: Double, index: Int)
    fun bindString(value: String, index: Int)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)
}

/** FrameworkSQLiteProgram: binds to the framework query. */
class SQLiteBinder(private val program: SQLiteProgram) : StatementBinder {
    /**
     * Each method reorders to the framework's (index, value) order; binding indices start at 1.
     */
    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
    override fun bindDouble(value: Double, index: Int) = program.bindDouble(index, value)
    override fun bindString(value: String, index: Int) = program.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
    override fun bindNull(index: Int) = program.bindNull(index)
}
