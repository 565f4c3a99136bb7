package unnamed;

/** An animation vector (Compose's AnimationVector, which is sealed) as the specs of VectorizedSpec pass it. */
public abstract class AnimationVectorBase {
}
