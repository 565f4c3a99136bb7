/*
 * The lookup table is built once, when the class is initialized, and is read through the public
 * static array.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Maps each Lifecycle.Event ordinal to a switch label from 1 to 7, and slots left unset stay 0.
 */
public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sizing by values().length keeps every ordinal in range for the Lifecycle version present
        // at run time.
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            // Each assignment has its own try, so a constant absent at run time leaves only its
            // own slot at 0 instead of failing class initialization; ON_START, for example, still
            // gets 2.
            mapping[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
