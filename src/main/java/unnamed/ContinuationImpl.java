package unnamed;

/** A continuation (see ux). */
public interface ContinuationImpl extends BaseFrame {
}
