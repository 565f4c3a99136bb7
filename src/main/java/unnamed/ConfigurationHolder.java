/*
 * Carries one WorkManager Configuration. The field is final, so a holder always returns the
 * instance it was built with.
 */
package unnamed;

import androidx.work.Configuration;

/** WorkManager's Configuration; holds the real one (the library class is final). */
public class ConfigurationHolder {
    public final Configuration configuration;

    public ConfigurationHolder(Configuration configuration) {
        this.configuration = configuration;
    }
}
