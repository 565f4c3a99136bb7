package unnamed;

import androidx.work.Configuration;

/** WorkManager's Configuration as CommonUtils reads it; hands on to androidx.work.Configuration. */
public class OwnerHolder {
    public final Configuration configuration;

    public OwnerHolder(Configuration configuration) {
        this.configuration = configuration;
    }

    public int getContentUriTriggerWorkersLimit() {
        return configuration.getContentUriTriggerWorkersLimit();
    }
}
