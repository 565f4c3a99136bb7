/*
 * Gives the rest of the program Compose UI, foundation and animation pieces under its own names.
 * Holder objects supply shared modifiers, a clip chosen by a mask bit, value-carrying modifier
 * elements, a Density whose sp conversions use a FontScaleConverter, and an AnimationState
 * wrapper. None of these pieces keeps mutable state of its own.
 */
package unnamed

import android.os.Build
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp

// Compose ui's Modifier and its empty instance (Modifier.Companion).
typealias Modifier = androidx.compose.ui.Modifier

object NoModifier {
    @JvmField val instance: Modifier = androidx.compose.ui.Modifier
}

// The fill-the-parent modifier of the web screen (Modifier.fillMaxSize()).
object LayoutModifiers {
    @JvmField val content: Modifier = androidx.compose.ui.Modifier.fillMaxSize()
}

// Compose's graphicsLayer$default as CommonUtils calls it: mask bit 11 clear passes a shape, so the
// call is Modifier.clip(shape); otherwise clipToBounds().
object ModifierFactory {
    /**
     * With bit 0x800 (2048) clear, the shape is cast to Shape, so a null or non-Shape value throws
     * there. For example, mask 0 clips to the shape's outline, while mask 0x800 clips to the
     * layout bounds and never reads shape.
     */
    @JvmStatic
    fun padding(modifier: Modifier, scaleX: Float, scaleY: Float, shape: Any?, mask: Int): Modifier =
        if (mask and 0x800 == 0) modifier.clip(shape as Shape) else modifier.clipToBounds()
}

// Modifier elements CommonUtils builds whose library node is not identified: each carries its values.
data class FocusModifier(val enabled: Boolean) : androidx.compose.ui.Modifier.Element
/**
 * These elements are data classes, so they are equal when their values are. A rebuilt
 * DelayModifier with the same delay and the same block object equals the previous one.
 */
data class DelayModifier(val delay: Long, val block: TwoArgFunction) : androidx.compose.ui.Modifier.Element
data class ClickModifier(val onEvent: Condition) : androidx.compose.ui.Modifier.Element

// Compose foundation's stylus-handwriting elements: the hover-icon element with its touch-bounds
// expansion, and the handwriting element with its slop callback.
data class ConditionalModifier(val expansion: ValueHolder) : androidx.compose.ui.Modifier.Element
data class ModifierBlock(val onHandwritingSlopExceeded: ValueSupplier) : androidx.compose.ui.Modifier.Element

// Compose foundation's DpTouchBoundsExpansion of handwriting (10 dp across, 40 dp down).
class ValueHolder(val start: Dp = 10.dp, val top: Dp = 40.dp, val end: Dp = 10.dp, val bottom: Dp = 40.dp)

// Stylus handwriting is supported from Android 14 (isStylusHandwritingSupported).
object FeatureFlags {
    /**
     * Evaluated on every read, not cached. For example, API 33 gives false, and 34 and above give
     * true.
     */
    @JvmStatic val enabled: Boolean get() = Build.VERSION.SDK_INT >= 34
}

// Material3's ColorSchemeKeyTokens roles that CommonUtils' token values name.
enum class ColorRole { Primary, OnSurface, OnSurfaceVariant, OnPrimary }

// The candidate slots shouldReplaceItem compares (library piece not identified).
interface Measurer
/**
 * Each slot reports its kind and index and measures itself with the Measurer it is given. The two
 * subclasses only split slots into static and dynamic ones.
 */
abstract class SlotItem {
    abstract val kind: Int
    abstract val index: Int
    abstract fun measure(measurer: Measurer): Int
}
abstract class StaticSlot : SlotItem()
abstract class DynamicSlot : SlotItem()

val TextFieldValue.buffer get() = annotatedString

object SelectionUtils {
    /**
     * Uses min and max rather than start and end. A reversed selection with start 5 and end 2
     * still gives start 2 and end 5, so callers can slice text without checking the direction.
     */
    @JvmStatic fun start(selection: TextRange): Int = selection.min
    @JvmStatic fun end(selection: TextRange): Int = selection.max
}

// Compose animation's AnimationState<Float, AnimationVector1D>, under the names the fling code reads.
class YSpacing(
    converter: TwoWayConverter<Float, AnimationVector1D>,
    value: Float,
    velocity: AnimationVector1D,
    lastFrameTime: Long,
    finishedTime: Long,
    running: Boolean,
) {
    /**
     * This is the only storage. The getters below read it on each access, so any update made
     * through state shows in them at once.
     */
    @JvmField val state = AnimationState(converter, value, velocity, lastFrameTime, finishedTime, running)
    val converter get() = state.typeConverter
    val value get() = state.value
    val velocity get() = state.velocityVector
    val lastFrameTime get() = state.lastFrameTimeNanos
    val finishedTime get() = state.finishedTimeNanos
    val running get() = state.isRunning
}

object ValueConverters {
    @JvmField val floatType: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter
}

// Compose ui's Density with a font-scale converter (Density(context)'s DensityWithConverter).
typealias Density = androidx.compose.ui.unit.Density

fun Density(density: Float, fontScale: Float, converter: FontScaleConverter): Density =
    object : Density {
        override val density = density
        override val fontScale = fontScale
        // Goes through the converter rather than a plain division. For example, with
        // FontScaleFallback(2f), 16.dp becomes 8.sp.
        override fun Dp.toSp(): TextUnit = converter.convertDpToSp(value).sp
        override fun TextUnit.toDp(): Dp {
            // An em or unspecified TextUnit throws IllegalStateException. For example, with
            // FontScaleFallback(1.5f), 20.sp becomes 30.dp.
            check(type == TextUnitType.Sp) { "Only Sp can convert to Dp" }
            return converter.convertSpToDp(value).dp
        }
    }

object FontScaleConverters {
    @JvmStatic fun forScale(fontScale: Float): FontScaleConverter? = FontScaleConverterFactory.forScale(fontScale)
}

// Compose ui's linear font-scale converter, for scales without a table.
class FontScaleFallback(private val fontScale: Float) : FontScaleConverter {
    /**
     * Linear in both directions, so a round trip returns the input up to float rounding. A
     * fontScale of 0 makes convertDpToSp yield an infinity or NaN.
     */
    override fun convertSpToDp(sp: Float) = sp * fontScale
    override fun convertDpToSp(dp: Float) = dp / fontScale
}
