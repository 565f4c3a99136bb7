/*
 * A Compose view tied to an anchor View. anchorLocation is a two-element x, y array for the
 * anchor's position, and relayout just requests a layout pass.
 */
package unnamed

import android.view.View

/**
 * Compose ui's PopupLayout (an AbstractComposeView), as its anchor tracking reads it: the anchor's last location on
 * screen, the anchor, and relayout().
 */
abstract class PopupLayout(@JvmField val anchor: View) : ComposeViewBase(anchor.context) {
    @JvmField val anchorLocation = IntArray(2)

    fun relayout() = requestLayout()
}
