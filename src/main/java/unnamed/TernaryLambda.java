/*
 * Lets a three-argument lambda be written as f(): invoke passes the first two arguments through
 * Bridge.adapt and the third through Bridge.adaptLast, then calls f.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

/** Function3 whose body is f(). */
public interface TernaryLambda extends TernaryFunction {
    Object f(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return f(Bridge.adapt(first), Bridge.adapt(second), Bridge.adaptLast(third));
    }
}
