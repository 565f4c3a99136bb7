/*
 * Builds Compose vector icons. A PathBuilder collects path nodes, IconBuilder.addPath adds them as
 * a filled path to a 24 dp ImageVector, and build() finishes it. The fill comes from SolidBrush of
 * a packed colour such as Colors.iconColor. The finished icons can be kept in the cache objects
 * after their first build.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// Compose's ImageVector and its builder (ImageVector.Builder, 24 dp on a 24 x 24 viewport) as the
// icon code calls them.
typealias ImageVector = androidx.compose.ui.graphics.vector.ImageVector

class IconBuilder(name: String, @Suppress("UNUSED_PARAMETER") mask: Int) {
    /**
     * The size is 24 dp over a 24 by 24 viewport, so one path unit draws as one dp. A point at
     * (12, 12) lands in the icon's centre.
     */
    @JvmField val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

    fun build(): ImageVector = builder.build()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun addPath(icon: IconBuilder, nodes: List<*>, brush: SolidColor) {
            // The nodes are cast to PathNode without a check and get a fill but no stroke. Each
            // call adds one more path, drawn over the earlier ones.
            icon.builder.addPath(nodes as List<PathNode>, fill = brush)
        }
    }
}

// Compose's PathBuilder under the icon code's names; horizontalLineTo and reflectiveCurveTo are the
// relative h and s commands, horizontalLineToAbsolute is H, relativeLineToRel is v.
class PathBuilder(@Suppress("UNUSED_PARAMETER") flags: Int) {
    private val path = androidx.compose.ui.graphics.vector.PathBuilder()
    val nodes: List<PathNode> get() = path.nodes

    fun moveTo(x: Float, y: Float) { path.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) { path.lineTo(x, y) }
    fun relativeLineTo(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }
    fun verticalLineTo(y: Float) { path.verticalLineTo(y) }
    fun relativeLineToRel(dy: Float) { path.verticalLineToRelative(dy) }
    /**
     * This one is relative: horizontalLineTo(4f) moves 4 units right of the current point.
     * horizontalLineToAbsolute(4f) instead goes to x = 4.
     */
    fun horizontalLineTo(dx: Float) { path.horizontalLineToRelative(dx) }
    fun horizontalLineToAbsolute(x: Float) { path.horizontalLineTo(x) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { path.curveTo(x1, y1, x2, y2, x3, y3) }
    fun relativeCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    /**
     * The first control point is the previous curve's second control point reflected through the
     * current point. Only the second control point and the end are passed, both relative.
     */
    fun reflectiveCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun close() { path.close() }
}

object CloseNode {
    @JvmField val instance: PathNode = PathNode.Close
}

// Compose's SolidColor brush of a packed Color.
fun SolidBrush(color: Long): SolidColor = SolidColor(Color(color.toULong()))

// Packed Compose colors: the icons' fill (Color.Black).
object Colors {
    // Color.value is a ULong, and toLong keeps all 64 bits. SolidBrush's toULong turns them back,
    // so SolidBrush(iconColor) fills black.
    @JvmField val iconColor: Long = Color.Black.value.toLong()
}

// Caches of the contact rows' icons, built on first use.
object IconCache { @JvmField var mapIcon: ImageVector? = null }
/**
 * Each cache field stays null until an icon is stored in it.
 */
object PhoneIcon { @JvmField var cached: ImageVector? = null }
object FaxIcon { @JvmField var cached: ImageVector? = null }
object WebIcon { @JvmField var cached: ImageVector? = null }
