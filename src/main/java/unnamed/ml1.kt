package unnamed

import android.view.View
import android.widget.FrameLayout

/** Compose ui's PopupLayout, as its anchor tracking reads it: G is the anchor's last location on screen, q the anchor, m() re-lays the popup out. */
open class ml1(@JvmField val q: View) : FrameLayout(q.context) {
    @JvmField val G = IntArray(2)

    fun m() = requestLayout()
}
