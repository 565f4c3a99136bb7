/*
 * Wraps a function body so that one object can be called with two, three or four arguments. Every
 * argument except the last one, the changed bits, passes through Bridge.adapt before the call. The
 * body must implement the matching arity, or the cast throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * A composable lambda of the code as the Compose runtime calls it: each argument passes through
 * Bridge.adapt, so the real Composer arrives as the code's wrapper (UiComposer).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CodeLambda implements Function2, Function3, Function4 {
    public final Object body;

    private CodeLambda(Object body) {
        this.body = body;
    }

    public static Object of(Object body) {
        // Returns an existing CodeLambda as is, so wrapping twice never nests the adapters.
        return body instanceof CodeLambda ? body : new CodeLambda(body);
    }

    @Override
    public Object invoke(Object a, Object b) {
        return ((Function2) body).invoke(Bridge.adapt(a), b);
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        return ((Function3) body).invoke(Bridge.adapt(a), Bridge.adapt(b), c);
    }

    @Override
    public Object invoke(Object a, Object b, Object c, Object d) {
        return ((Function4) body).invoke(Bridge.adapt(a), Bridge.adapt(b), Bridge.adapt(c), d);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash follow the body, so two wrappers of the same body compare equal and
        // Compose sees an unchanged lambda.
        return other instanceof CodeLambda && ((CodeLambda) other).body.equals(body);
    }

    @Override
    public int hashCode() {
        return body.hashCode();
    }
}
