/*
 * Function contract taking four arguments and returning one result.
 */
package unnamed;

public interface QuadFunction extends FunctionBase {
    Object transform4(Object first, Object second, Object third, Object fourth);
}
