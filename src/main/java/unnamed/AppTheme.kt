/*
 * Builds two Material 3 color schemes from packed color constants and renders content under one of
 * them. Each scheme is created lazily on first use and then reused, so a process that only ever
 * asks for light never builds the dark one. render picks the scheme by its flag and passes the
 * content, after slot, as MaterialTheme's content. Themed always asks for the light scheme.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.ColorTokens as T

/** The app's Material 3 theme over ColorTokens' light and dark schemes: render(dark, content). */
object AppTheme {
    /**
     * Color's ULong constructor takes the packed value as is, so each constant must already be in
     * Compose's packed color form.
     */
    private fun c(packed: Long) = Color(packed.toULong())

    /**
     * by lazy is synchronized by default, so concurrent first renders still build the light scheme
     * only once.
     */
    private val light by lazy {
        lightColorScheme(
            primary = c(T.colorA), onPrimary = c(T.colorB), primaryContainer = c(T.colorC), onPrimaryContainer = c(T.colorD),
            secondary = c(T.colorE), onSecondary = c(T.colorF), secondaryContainer = c(T.colorG), onSecondaryContainer = c(T.colorH),
            tertiary = c(T.colorI), onTertiary = c(T.colorJ), tertiaryContainer = c(T.colorK), onTertiaryContainer = c(T.colorL),
            error = c(T.colorM), errorContainer = c(T.colorN), onError = c(T.colorO), onErrorContainer = c(T.colorP),
            background = c(T.colorQ), onBackground = c(T.colorR), surface = c(T.colorS), onSurface = c(T.colorT),
            surfaceVariant = c(T.colorU), onSurfaceVariant = c(T.colorV), outline = c(T.colorW),
            inverseOnSurface = c(T.colorX), inverseSurface = c(T.colorY), inversePrimary = c(T.colorZ),
            surfaceTint = c(T.colorUpperA), outlineVariant = c(T.colorUpperB), scrim = c(T.colorUpperC)
        )
    }

    private val dark by lazy {
        darkColorScheme(
            primary = c(T.colorUpperD), onPrimary = c(T.colorUpperE), primaryContainer = c(T.colorUpperF), onPrimaryContainer = c(T.colorUpperG),
            secondary = c(T.colorUpperH), onSecondary = c(T.colorUpperI), secondaryContainer = c(T.colorUpperJ), onSecondaryContainer = c(T.colorUpperK),
            tertiary = c(T.colorUpperL), onTertiary = c(T.colorUpperM), tertiaryContainer = c(T.colorUpperN), onTertiaryContainer = c(T.colorUpperO),
            error = c(T.colorUpperP), errorContainer = c(T.colorUpperQ), onError = c(T.colorUpperR), onErrorContainer = c(T.colorUpperS),
            background = c(T.colorUpperT), onBackground = c(T.colorUpperU), surface = c(T.colorUpperV), onSurface = c(T.colorUpperW),
            surfaceVariant = c(T.colorUpperX), onSurfaceVariant = c(T.colorUpperY), outline = c(T.colorUpperZ),
            inverseOnSurface = c(T.colorA0), inverseSurface = c(T.colorB0), inversePrimary = c(T.colorC0),
            surfaceTint = c(T.colorD0), outlineVariant = c(T.colorE0), scrim = c(T.colorF0)
        )
    }

    /** content: a composable lambda of the code (Function2 composer, changed). */
    @JvmStatic
    @Composable
    fun render(dark: Boolean, content: Any?) {
        // slot's result is asserted non-null, so a null there throws NullPointerException before
        // anything renders. Example: render(true, c) reads this.dark, which builds the dark scheme
        // on that first call.
        MaterialTheme(colorScheme = if (dark) this.dark else light, content = slot(content)!!)
    }
}

/** Kotlin screens' entry to the app theme (light scheme, as MainScreenContent renders it). */
@Composable
fun Themed(content: @Composable () -> Unit) = AppTheme.render(false, content)
