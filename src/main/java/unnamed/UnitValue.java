package unnamed;

/**
 * Kotlin's Unit as the code names it: UnitValue.INSTANCE, NullHolder.INSTANCE / NullHolder.value
 * and ce2.a are this one object.
 */
public final class UnitValue implements NullHolder {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
