package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dialog

/**
 * R8-merged one-argument lambdas: m (withFrameMillis) and n (withInfiniteAnimationFrameNanos) do nothing with the frame
 * time, as their callers wait for one frame; l is a dialog's semantics block { dialog() }.
 */
class f5 private constructor(private val dialog: Boolean) : ug0 {
    override fun i(value: Any?): Any? {
        if (dialog) (value as SemanticsPropertyReceiver).dialog()
        return ce2.a
    }

    companion object {
        @JvmField val m = f5(false)
        @JvmField val n = f5(false)
        @JvmField val l = f5(true)
    }
}
