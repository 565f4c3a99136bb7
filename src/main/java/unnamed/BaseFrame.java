package unnamed;

/** A continuation (see ux). */
public interface BaseFrame extends Resumable {
}
