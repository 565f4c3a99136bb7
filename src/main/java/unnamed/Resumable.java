package unnamed;

/** A continuation (see ux). */
public interface Resumable extends ux {
}
