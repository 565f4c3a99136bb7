/*
 * The three positions a sheet can take, usable wherever a SheetPosition is expected.
 */
package unnamed;

public enum SheetState implements SheetPosition {
    Hidden,
    Expanded,
    PartiallyExpanded;

}
