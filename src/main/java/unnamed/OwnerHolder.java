package unnamed;

import androidx.work.Configuration;

/** WorkManager's Configuration as CommonUtils reads it (an os, holding androidx.work.Configuration). */
public class OwnerHolder extends os {
    public OwnerHolder(Configuration configuration) {
        super(configuration);
    }

    public int getContentUriTriggerWorkersLimit() {
        return configuration.getContentUriTriggerWorkersLimit();
    }
}
