package unnamed;

/**
 * Maps each ow0 ordinal to a switch label from 1 to 7, and slots left unset stay 0.
 */
public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$unnamed$ow0;

    static {
        int[] mapping = new int[ow0.values().length];
        // A missing constant throws NoSuchFieldError, which is ignored so class initialization
        // still completes.
        try {
            mapping[ow0.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ow0.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ow0.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ow0.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ow0.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ow0.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ow0.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ow0 = mapping;
    }
}
