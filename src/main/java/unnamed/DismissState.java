/*
 * Two possible outcomes: Dismissed or ActionPerformed.
 */
package unnamed;

public enum DismissState {
    Dismissed,
    ActionPerformed;
}
