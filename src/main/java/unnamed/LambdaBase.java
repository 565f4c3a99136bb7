/*
 * Gives each subclass Kotlin's Lambda base with its arity, the number of arguments its invoke
 * takes.
 */
package unnamed;

/** Base of the compiled lambdas: Kotlin's Lambda with its arity. */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
