/*
 * Three shared stateless instances of one UnaryLambda, where a flag picks whether i applies dialog
 * semantics.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dialog

/**
 * Merged one-argument lambdas: frameMillis (withFrameMillis) and frameNanos (withInfiniteAnimationFrameNanos) do nothing with the frame
 * time, as their callers wait for one frame; dialog is a dialog's semantics block { dialog() }.
 */
class SimpleLambdas private constructor(private val dialog: Boolean) : UnaryLambda {
    override fun i(value: Any?): Any? {
        // For frameMillis and frameNanos value is ignored and i returns Unit.
        if (dialog) (value as SemanticsPropertyReceiver).dialog()
        return Unit
    }

    companion object {
        @JvmField val frameMillis = SimpleLambdas(false)
        @JvmField val frameNanos = SimpleLambdas(false)
        @JvmField val dialog = SimpleLambdas(true)
    }
}
