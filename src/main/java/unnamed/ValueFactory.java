package unnamed;

/** Compose's mutableStateOf as the code calls it. */
public final class ValueFactory {
    private ValueFactory() {
    }

    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }
}
