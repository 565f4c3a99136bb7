/*
 * Each default calls the other, so an implementation that overrides neither recurses until
 * StackOverflowError.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A function of no arguments (Kotlin's Function0). */
public interface ValueSupplier extends Function0<Object> {
    // DefaultProvider implements it as get(), the others as invoke(): override one, both answer.
    default Object get() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return get();
    }
}
