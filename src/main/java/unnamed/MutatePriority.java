/*
 * Enum comparison follows declaration order, so Default ranks below UserInput, and UserInput below
 * PreventUserInput.
 */
package unnamed;

/** Compose foundation's MutatePriority: the priority a scroll or drag takes the state with. */
public enum MutatePriority {
    Default, UserInput, PreventUserInput
}
