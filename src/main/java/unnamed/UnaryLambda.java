/*
 * invoke adapts its argument with Bridge.adapt, then calls i with it.
 */
package unnamed;

/** Function1 whose body is i(). */
public interface UnaryLambda extends Condition {
    Object i(Object value);

    @Override
    default Object invoke(Object value) {
        return i(Bridge.adapt(value));
    }
}
