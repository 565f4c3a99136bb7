package unnamed;

/** Unit (see UnitValue). */
public interface ce2 {
    ce2 a = UnitValue.INSTANCE;
}
