package unnamed

import android.view.View

/**
 * Compose ui's PopupLayout (an AbstractComposeView), as its anchor tracking reads it: G is the anchor's last location on
 * screen, q the anchor, m() re-lays the popup out.
 */
abstract class PopupLayout(@JvmField val q: View) : ComposeViewBase(q.context) {
    @JvmField val G = IntArray(2)

    fun m() = requestLayout()
}
