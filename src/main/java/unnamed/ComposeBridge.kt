/*
 * Top-level Kotlin composables compiled under the JvmName ComposeBridge, so Java holders can call
 * Material 3 with an explicit composer. Untyped arguments arrive as Object and are converted here.
 * slot casts a composable value to a content lambda, modifierOf unwraps a WrappedModifier or falls
 * back to the empty Modifier, and colorOr maps a packed 0 to the library default. Each call
 * rebuilds the library arguments from these, and no state is kept between calls.
 */
@file:JvmName("ComposeBridge")

package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

// Material 3 composables as the code's holders (ComposeHelpers, ProgressIndicator, ButtonContent, TextContent) call them from
// Java with the composer; zero and null arguments stand for the library's defaults.

/** A composable value of the code (a ComposableLambda or other Function2(composer, changed)) as a composable lambda. */
@Suppress("UNCHECKED_CAST")
fun slot(content: Any?): (@Composable () -> Unit)? = content as (@Composable () -> Unit)?

fun modifierOf(modifier: Any?): Modifier = Held.unwrap(modifier) as Modifier? ?: Modifier

/**
 * Packed 0 is also fully transparent black, so that colour cannot be requested and reads as the
 * default; any other value is unpacked as a Compose Color, for example the output of
 * ColorConversions.toColor.
 */
private fun colorOr(packed: Long, default: Color) = if (packed == 0L) default else Color(packed.toULong())

/** AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, text, shape, colours, properties). */
@Composable
fun alertDialog(
    onDismiss: Function0<*>, confirm: Any?, modifier: Any?, dismiss: Any?, text: Any?, shape: Any?,
    containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?
) {
    // AlertDialog requires confirmButton, so a null confirm throws NullPointerException at the !!;
    // a null dismiss or text is simply left out.
    AlertDialog(
        onDismissRequest = { onDismiss() }, confirmButton = slot(confirm)!!, modifier = modifierOf(modifier),
        dismissButton = slot(dismiss), text = slot(text), shape = shape as Shape? ?: AlertDialogDefaults.shape,
        containerColor = colorOr(containerColor, AlertDialogDefaults.containerColor),
        iconContentColor = colorOr(iconColor, AlertDialogDefaults.iconContentColor),
        titleContentColor = colorOr(titleColor, AlertDialogDefaults.titleContentColor),
        textContentColor = colorOr(textColor, AlertDialogDefaults.textContentColor),
        properties = properties as DialogProperties? ?: DialogProperties()
    )
}

/** The indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap). */
@Composable
fun progress(modifier: Any?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int) {
    CircularProgressIndicator(
        modifier = modifierOf(modifier), color = colorOr(color, ProgressIndicatorDefaults.circularColor),
        strokeWidth = if (strokeWidth == 0f) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
        trackColor = colorOr(trackColor, ProgressIndicatorDefaults.circularIndeterminateTrackColor),
        strokeCap = when (strokeCap) {
            // Codes 0 to 2 select the default indeterminate cap, Round and Square; any other code,
            // such as 3, gives Butt.
            0 -> ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
            1 -> StrokeCap.Round
            2 -> StrokeCap.Square
            else -> StrokeCap.Butt
        }
    )
}

/** A dialog's confirm button: TextButton(onClick) { Text("OK") }. */
@Composable
fun okButton(onClick: Function0<*>) {
    // The label comes from the platform's android.R.string.ok, so it follows the device language.
    TextButton(onClick = { onClick() }) { Text(stringResource(android.R.string.ok)) }
}

/**
 * Plain Text with default style, for a String the caller has already resolved.
 */
@Composable
fun text(value: String) {
    Text(value)
}
