/*
 * Adds nothing to its parent; the constructor only passes the application up.
 */
package unnamed;

import android.app.Application;

/** PhoneAccountViewModel's base: the app's AndroidViewModel under another name. */
public class AppViewModel extends AndroidViewModel {
    public AppViewModel(Application application) {
        super(application);
    }
}
