package unnamed;

/** A brush (Compose's Brush, which is sealed) as ShapeData holds and compares it. */
public abstract class ShapedBrush {
}
