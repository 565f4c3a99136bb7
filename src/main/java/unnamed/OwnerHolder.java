/*
 * Wraps a WorkManager Configuration and reads its content-URI trigger worker limit directly from
 * it. The static current returns the process-wide ProcessLifecycleOwner and needs no instance.
 */
package unnamed;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

/**
 * One name, two roles: WorkManager's Configuration as CommonUtils reads it (a ConfigurationHolder, holding
 * androidx.work.Configuration), and DefaultProvider 21's value, the process's lifecycle owner.
 */
public class OwnerHolder extends ConfigurationHolder {
    public OwnerHolder(Configuration configuration) {
        super(configuration);
    }

    public int getContentUriTriggerWorkersLimit() {
        return configuration.getContentUriTriggerWorkersLimit();
    }

    public static Object current() {
        return ProcessLifecycleOwner.get();
    }
}
