package unnamed;

import androidx.lifecycle.ProcessLifecycleOwner;

/** DefaultProvider 21's value (not identified further): the process's lifecycle owner. */
public final class OwnerHolder {
    private OwnerHolder() {
    }

    public static Object current() {
        return ProcessLifecycleOwner.get();
    }
}
