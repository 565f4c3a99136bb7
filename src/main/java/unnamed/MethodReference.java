package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A function reference (Kotlin's FunctionReferenceImpl), unbound or bound to a receiver. */
public abstract class MethodReference extends FunctionReferenceImpl {
    public MethodReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
