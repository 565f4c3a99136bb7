package unnamed

import androidx.compose.ui.geometry.Rect

/** Compose geometry's Rect (rect); e is Rect.Zero. */
class qo1(@JvmField val rect: Rect) {
    constructor(left: Float, top: Float, right: Float, bottom: Float) : this(Rect(left, top, right, bottom))

    companion object {
        @JvmField val e = qo1(Rect.Zero)
    }
}
