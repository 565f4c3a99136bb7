package unnamed;

/** Paging's LoadState (paging is not in the build); CombinedLoadStates only holds and compares it. */
public abstract class PagingLoadState {
}
