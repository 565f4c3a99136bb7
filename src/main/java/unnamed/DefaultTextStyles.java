/*
 * Holds three preset NoResult values, each pairing an enter transition, an exit transition and a
 * number.
 */
package unnamed;

public abstract class DefaultTextStyles {

    /**
     * The exit side joins a primary and a secondary exit with plus.
     */
    public static final NoResult mediumStyle = new NoResult(
            TransitionFactory.primaryEnter(new DurationSpec(22)),
            TransitionFactory.primaryExit(null, 3).plus(TransitionFactory.secondaryExit(null, 1)),
            12
    );

    public static final NoResult largeStyle = new NoResult(
            TransitionFactory.primaryEnter(new DurationSpec(23)).plus(TransitionFactory.secondaryEnter(null, 1)),
            TransitionFactory.primaryExit(new DurationSpec(22), 1),
            8
    );

    /**
     * Uses the shared enter and exit defaults with 12, the same number as mediumStyle.
     */
    public static final NoResult defaultStyle = new NoResult(EnterDefaults.value, ExitDefaults.value, 12);
}
