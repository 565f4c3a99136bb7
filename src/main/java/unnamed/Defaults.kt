/*
 * Builds material3 light colour schemes from positional arguments, where a bit mask says which
 * colours keep their defaults, and defines two composition locals.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/** material3's colour scheme file: palette() is lightColorScheme$default, key a local of it. */
object Defaults {
    @JvmField
    val key = DefaultHolder(DefaultProvider(7))

    /** 29 colours (material3 1.1's order) then the mask of those left at their defaults. */
    @JvmStatic
    fun palette(vararg args: Any): ColorScheme {
        // args must hold 30 entries: indices 0 to 28 are colours and 29 is the mask. A slot whose
        // bit is set is never read. For example, mask 2 keeps the default onPrimary while primary
        // comes from args[0].
        val mask = args[29] as Int
        val d = lightColorScheme()
        // A slot that is not defaulted must be a Long holding Color's packed bits; it is
        // reinterpreted as a ULong, not converted.
        fun c(i: Int, default: Color) = if (mask and (1 shl i) != 0) default else Color((args[i] as Long).toULong())
        // All kept colours come from the single lightColorScheme() call above, so they match
        // material3's light scheme.
        return lightColorScheme(
            c(0, d.primary), c(1, d.onPrimary), c(2, d.primaryContainer), c(3, d.onPrimaryContainer),
            c(4, d.inversePrimary), c(5, d.secondary), c(6, d.onSecondary), c(7, d.secondaryContainer),
            c(8, d.onSecondaryContainer), c(9, d.tertiary), c(10, d.onTertiary), c(11, d.tertiaryContainer),
            c(12, d.onTertiaryContainer), c(13, d.background), c(14, d.onBackground), c(15, d.surface),
            c(16, d.onSurface), c(17, d.surfaceVariant), c(18, d.onSurfaceVariant), c(19, d.surfaceTint),
            c(20, d.inverseSurface), c(21, d.inverseOnSurface), c(22, d.error), c(23, d.onError),
            c(24, d.errorContainer), c(25, d.onErrorContainer), c(26, d.outline), c(27, d.outlineVariant),
            c(28, d.scrim),
        )
    }

    // contacts: the colour scheme's values the screens read (ThemeValues), provided by their host.
    @JvmField
    val LOCAL_THEME = androidx.compose.runtime.staticCompositionLocalOf<ThemeValues> { error("no contacts theme") }
}
