/*
 * Declares the interfaces the app's service objects implement, plus two small classes: an empty
 * modifier wrapper and a holder of one int.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import androidx.compose.ui.Modifier

// The interfaces AppServices' merged objects implement, and the other objects it holds.

/** Compose's BuildDrawCacheParams: c is the size, b the density. */
interface DrawCacheParams {
    fun c(): Long
    fun b(): DensityScale
    fun getLayoutDirection(): LayoutDirections
}

/** Compose foundation's prefetch handle (cancel, a = markAsUrgent). */
interface PrefetchHandle {
    fun cancel()
    fun a()
}

/** androidx.window's BoundsHelper: the activity's window bounds. */
interface BoundsHelper {
    fun d(activity: Activity): Rect
}

/** androidx.window's DensityCompatHelper. */
interface DensityCompatHelper {
    fun e(wrapper: ContextWrapper): Float
}

/** A Modifier element that adds nothing (AppServices.thenElement). */
class EmptyModifier : WrappedModifier, Modifier by Modifier {
    /**
     * held() returns the empty Modifier companion, the same object the Modifier members delegate
     * to, so unwrapping this wrapper yields a modifier that adds nothing.
     */
    override fun held(): Any = Modifier
}

/** An object AppServices holds (weightOne, weightTwo) that no code reads further. */
class Weight(@JvmField val kind: Int)
