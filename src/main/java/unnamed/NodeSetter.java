/*
 * Wraps a two-argument setter so the value passes through Held.unwrap before the call. The node is
 * passed on untouched and the setter's result is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** A node setter (Function2 node, value) for UpdaterHelpers.set and composer.apply; the value arrives unwrapped. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class NodeSetter implements Function2<Object, Object, Object> {
    private final Function2 setter;

    NodeSetter(Function2 setter) {
        this.setter = setter;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return setter.invoke(node, Held.unwrap(value));
    }
}
