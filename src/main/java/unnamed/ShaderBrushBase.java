package unnamed;

/** The base of ShapeData (a shader brush in Compose graphics); it adds nothing ShapeData needs. */
public abstract class ShaderBrushBase {
}
