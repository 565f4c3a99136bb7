package unnamed;

/** Unit, under the name the Java screens use (see UnitValue). */
public interface NullHolder extends ce2 {
    NullHolder INSTANCE = UnitValue.INSTANCE;
    NullHolder value = UnitValue.INSTANCE;
}
