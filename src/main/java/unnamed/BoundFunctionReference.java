/*
 * Stores a receiver with the target's owner, name and signature, and bases equality and hashing on
 * these four.
 */
package unnamed;

import java.util.Objects;

/**
 * A function reference bound to a receiver (Kotlin's bound FunctionReferenceImpl): equal to another
 * of the same receiver, owner, name and signature. It does not extend FunctionReferenceImpl, whose
 * raw Function supertype javac refuses beside the generic FunctionN its subclasses implement.
 */
public abstract class BoundFunctionReference implements kotlin.jvm.internal.FunctionBase<Object> {
    public final Object boundReceiver;
    private final int arity;
    private final Class owner;
    private final String name;
    private final String signature;

    public BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        this.arity = arity;
        this.boundReceiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BoundFunctionReference)) {
            return false;
        }
        BoundFunctionReference that = (BoundFunctionReference) other;
        // Arity takes no part: receivers compare with null-tolerant Objects.equals, owners by
        // Class identity, and names and signatures by equals.
        return Objects.equals(boundReceiver, that.boundReceiver) && owner == that.owner && name.equals(that.name) && signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so references that are equal always hash
        // alike.
        return Objects.hash(boundReceiver, owner, name, signature);
    }

    @Override
    public String toString() {
        // Reads only the name; for example, the name "show" gives "function show (Kotlin
        // reflection is not available)".
        return "function " + name + " (Kotlin reflection is not available)";
    }
}
