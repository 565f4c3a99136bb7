package unnamed;

/** Paging's LoadStates (paging is not in the build); CombinedLoadStates only holds and compares it. */
public abstract class RemoteMediatorState {
}
