/*
 * Adapts a Function0: each invoke calls the wrapped factory and returns its result unchanged. The
 * package-private constructor limits creation to this package.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A node factory (Function0) for composer.k (createNode). */
public final class NodeFactory implements Function0<Object> {
    private final Function0<?> factory;

    NodeFactory(Function0<?> factory) {
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        return factory.invoke();
    }
}
