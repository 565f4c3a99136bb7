package unnamed;

/**
 * Declaration order fixes ordinal() and values(), so reordering the constants changes both.
 */
public enum SheetState {
    Hidden,
    Expanded,
    PartiallyExpanded;

}
