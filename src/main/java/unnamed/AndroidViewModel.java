/*
 * Hands the application to androidx's constructor and also keeps it in a public final field for
 * direct reads.
 */
package unnamed;

import android.app.Application;

/** androidx's AndroidViewModel, with the application as a field as the code reads it. */
public class AndroidViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Application application;

    public AndroidViewModel(Application application) {
        super(application);
        this.application = application;
    }
}
