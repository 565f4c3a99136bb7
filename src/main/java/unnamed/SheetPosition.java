/*
 * Aliases the three SheetState values, so each constant here is the same object as its SheetState
 * value.
 */
package unnamed;

/** Material 3's SheetValue under the name BottomSheetController uses; the values are SheetState's. */
public interface SheetPosition {
    SheetPosition Hidden = SheetState.Hidden;
    SheetPosition Expanded = SheetState.Expanded;
    SheetPosition PartiallyExpanded = SheetState.PartiallyExpanded;
}
