/*
 * Forwards its owner and flag arguments unchanged to the x superclass constructor.
 */
package unnamed;

public class FlaggedDelegate extends x implements l20 {
    public FlaggedDelegate(yy owner, boolean flag) {
        super(owner, flag);
    }
}
