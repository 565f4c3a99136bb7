/*
 * invoke adapts the first argument plainly and the second as a possible continuation, then calls
 * g.
 */
package unnamed;

/** Function2 whose body is g(). */
public interface BinaryLambda extends TwoArgFunction {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return g(Bridge.adapt(first), Bridge.adaptLast(second));
    }
}
