/*
 * Gives names to Compose modifiers, alignments, densities and holders for Java code. Library
 * values are wrapped in a Held: WrappedModifier and its boxes unwrap to the real Modifier, and
 * ScrollStateHolder, TransitionHolder and MeasurePolicyBox unwrap to their state, transition or
 * policy. Java builds modifier chains with WrappedModifier.d and the helper objects here. Each
 * helper unwraps its inputs, applies the library function and boxes the result again through
 * ModifierBox.of.
 */
package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// Compose library values under the code's names; each hands on to the real Compose API.

/** Modifier as the code holds it: d = then; library calls get Held.unwrap(modifier). */
interface WrappedModifier : Modifier, Held {
    /**
     * By default a WrappedModifier is its own held value; ModifierBox and ModifierCompanion
     * override this to expose the library modifier.
     */
    override fun held(): Any = this
    /**
     * Both sides are unwrapped before then, so the chain links library modifiers, not boxes;
     * a.d(b) puts a's elements before b's.
     */
    fun d(other: WrappedModifier): WrappedModifier = ModifierBox.of((Held.unwrap(this) as Modifier).then(Held.unwrap(other) as Modifier))
}

/** A library Modifier as a WrappedModifier. */
class ModifierBox private constructor(private val modifier: Modifier) : WrappedModifier, Modifier by modifier {
    override fun held(): Any = modifier
    /**
     * Equality goes through the held modifier, so two boxes of the same chain are equal and
     * Compose sees an unchanged modifier.
     */
    override fun equals(other: Any?) = other is ModifierBox && other.modifier == modifier
    override fun hashCode() = modifier.hashCode()

    companion object {
        @JvmStatic
        fun of(modifier: Modifier): WrappedModifier = modifier as? WrappedModifier ?: ModifierBox(modifier)
    }
}

/** Modifier.Companion as a WrappedModifier (ModifierCompanion.INSTANCE). */
class ModifierCompanion private constructor() : WrappedModifier, Modifier by Modifier {
    /**
     * Unwraps to Modifier itself, the empty chain, so d with it yields just the other side.
     */
    override fun held(): Any = Modifier

    companion object {
        @JvmField val INSTANCE = ModifierCompanion()
    }
}

/** Modifier.padding(horizontal, vertical); mask bit 0 or 1 leaves horizontal or vertical at 0. */
fun paddingHv(modifier: WrappedModifier, horizontal: Float, vertical: Float, mask: Int): WrappedModifier = ModifierBox.of(
    (Held.unwrap(modifier) as Modifier).padding(
        horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp, vertical = if (mask and 2 != 0) 0.dp else vertical.dp
    )
)

/** Modifier.width(IntrinsicSize.Max). */
object IntrinsicWidth {
    @JvmStatic
    fun widthMax(modifier: WrappedModifier): WrappedModifier = ModifierBox.of((Held.unwrap(modifier) as Modifier).width(IntrinsicSize.Max))
}

/** Modifier.verticalScroll(state). */
fun verticalScroll(modifier: WrappedModifier, state: ScrollStateHolder): WrappedModifier = ModifierBox.of((Held.unwrap(modifier) as Modifier).verticalScroll(state.state))

/** Arrangement.Top. */
object Arrangements {
    @JvmField val Top: Arrangement.Vertical = Arrangement.Top
}

/** A ScrollState, a Transition<Boolean> and a column MeasurePolicy as the code holds them. */
class ScrollStateHolder(@JvmField val state: ScrollState) : Held {
    override fun held(): Any = state
}

class TransitionHolder(@JvmField val transition: Transition<Boolean>) : Held {
    override fun held(): Any = transition
}

/** Alignment (BiasAlignment). */
class BoxAlignment(horizontal: Float, vertical: Float) : Alignment by BiasAlignment(horizontal, vertical)

/** Alignment.Vertical (BiasAlignment.Vertical). */
class VerticalAlignment(bias: Float) : Alignment.Vertical by BiasAlignment.Vertical(bias)

/** Alignment.Horizontal (BiasAlignment.Horizontal). */
class HorizontalAlignment(bias: Float) : Alignment.Horizontal by BiasAlignment.Horizontal(bias)

/** LayoutDirection (Direction in the insets and padding code). */
enum class LayoutDirections : Direction { Ltr, Rtl }

interface Direction

interface DensityScale : Density

/** WindowInsets as the union of insets answers it: max = left/right, min = top/bottom. */
interface IntrinsicSource {
    fun maxIntrinsicWidth(density: DensityScale, direction: Direction): Int
    fun maxIntrinsicHeight(density: DensityScale, direction: Direction): Int
    fun minIntrinsicWidth(density: DensityScale): Int
    fun minIntrinsicHeight(density: DensityScale): Int
}

/** PaddingValues in plain dp floats. */
interface PaddingSource {
    fun calculateLeftPadding(direction: Direction): Float
    fun calculateTopPadding(): Float
    fun calculateRightPadding(direction: Direction): Float
    fun calculateBottomPadding(): Float
}

/** Compose foundation's LazyLayoutPinnedItemList: the items pinned now. */
class PinOwner {
    /**
     * A val mutated in place, so every holder of this PinOwner sees the same pinned items.
     */
    @JvmField val pinnedItems = mutableListOf<PinnableItem>()
}

/** Density(density, fontScale). */
class DensityValue(density: Float, fontScale: Float) : DensityScale, Density by Density(density, fontScale)

/** A MeasurePolicy as the code holds it (BoxHelpers.boxMeasurePolicy). */
class MeasurePolicyBox(@JvmField val policy: MeasurePolicy) : Held {
    override fun held(): Any = policy
}

/** The outlined "remember the composite key hash and apply it" of a node. */
object KeyHashApplier {
    @JvmStatic
    fun applyKeyHash(hash: Int, composer: ComposerBase, value: Int, setter: Any) {
        // The hash is recorded as the remembered value first; value is then handed to setter
        // through composer.apply, and at runtime setter must be a Kotlin Function2.
        composer.updateRememberedValue(hash)
        @Suppress("UNCHECKED_CAST")
        composer.apply(value, setter as (Any?, Int) -> Unit)
    }
}

/** Modifier.padding(all) and currentCompositeKeyHash. */
object PaddingHelpers {
    @JvmStatic
    fun padding(modifier: WrappedModifier, all: Float): WrappedModifier = ModifierBox.of((Held.unwrap(modifier) as Modifier).padding(all.dp))

    /**
     * compoundKeyHash identifies the current position in the composition, which is what keys saved
     * state.
     */
    @JvmStatic
    fun currentCompositeKeyHash(composer: ComposerBase): Int = composer.compoundKeyHash
}

/** Modifier.fillMaxWidth() and fillMaxSize(). */
object FillModifiers {
    /**
     * Built once, when FillModifiers is first used, and shared by every caller.
     */
    @JvmField val fillMaxWidth = ModifierBox.of(Modifier.fillMaxWidth())
    @JvmField val fillMaxSize = ModifierBox.of(Modifier.fillMaxSize())
}

/** Color(argb) as a packed Compose colour. */
object ColorConversions {
    @JvmStatic
    fun toColor(argb: Long): Long = Color(argb).value.toLong()
}
