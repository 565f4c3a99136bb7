package unnamed;

/** A function reference bound to a receiver; the last int is not used by Kotlin's reference. */
public abstract class BoundFunctionReference extends MethodReference {
    public final Object boundReceiver;

    public BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        super(arity, receiver, owner, name, signature, flags);
        this.boundReceiver = receiver;
    }
}
