package unnamed;

/** The outlined steps of a data class's hashCode: fold one field's hash in, then multiply. */
public final class SharedUtils {
    private SharedUtils() {
    }

    public static int hashFloat(float value, int acc, int multiplier) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    public static int hashInt(int value, int acc, int multiplier) {
        // Integer.hashCode is the value itself, so hashInt(7, 31, 31) = (31 + 7) * 31 = 1178;
        // hashFloat folds in the float's bit pattern instead.
        return (acc + Integer.hashCode(value)) * multiplier;
    }
}
