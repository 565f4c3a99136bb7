package unnamed;

/** A placement scope (Compose's Placeable.PlacementScope) as FetchRequest hands it on. */
public interface RequestState {
}
