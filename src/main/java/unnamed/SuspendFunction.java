package unnamed;

/** Function2 under another name. */
public interface SuspendFunction extends TwoArgFunction {
}
