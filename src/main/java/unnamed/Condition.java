/*
 * An implementation must override apply or invoke; with neither overridden, each default calls the
 * other until the stack overflows.
 */
package unnamed;

/**
 * Function1 as some files implement it (apply) and others call it (invoke); an implementation
 * overrides one of the two and both answer.
 */
public interface Condition extends UnaryFunction {
    default Object apply(Object value) {
        return invoke(value);
    }

    @Override
    default Object invoke(Object value) {
        return apply(value);
    }
}
