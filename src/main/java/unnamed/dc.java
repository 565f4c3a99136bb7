package unnamed;

/** An animation vector (Compose's AnimationVector, which is sealed) as the specs of bf2 pass it. */
public abstract class dc {
}
