package unnamed;

import android.app.Application;
import android.content.ClipboardManager;

import de.draviro.android.database.Database;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class ClipboardViewModel extends AndroidViewModel {
    public Selection selection;
    public final MutableState state;
    public final AppServices preferences = AppServices.instance;
    public final Pool pool = new Pool(10);
    public UiState uiState = IdleState.INSTANCE;
    /**
     * These initializers run after super(application) and before the constructor body, so they can
     * read application.
     */
    public final Notifier notifier = Notifier.from(this.application);
    public final Database database = AppServices.databases.open(this.application);
    public final ClipboardManager clipboard = (ClipboardManager) this.application.getSystemService(ClipboardManager.class);
    public final EventBus events = new EventBus();
    /**
     * Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
     */
    public final boolean isDebuggable = (this.application.getApplicationInfo().flags & 2) != 0;
    public final MutableState mutableState = new MutableState();
    public Long lastValue = null;
    public final AtomicBoolean isBusy = new AtomicBoolean(false);

    public ClipboardViewModel(Application application) {
        super(application);
        // state and mutableState refer to the same object.
        this.state = this.mutableState;
    }

    public final Job showStringResource(int messageResId) {
        String string = this.application.getString(messageResId);
        CoroutineScope scope = ViewModelScope.of(this);
        TaskDispatcher context = IoDispatchers.shared;
        // The string is resolved on the calling thread before launch; the block itself runs on the
        // main dispatcher.
        return CoroutineBuilders.launch(scope, MainDispatchers.dispatcher, null, new LoginSuccessBlock(this, string, null, 1), 2);
    }

    // What the login (LoginCoroutine.kt) and the setup (DomainSetter) use; MainActivityModel.kt
    // holds the rest. One login or setup runs at a time.
    public final Mutex lock = MutexKt.Mutex(false);
    /** A domain entered on the setup screen that no login has confirmed yet. */
    public final AtomicBoolean pending = this.isBusy;

    public final Long getUserId() {
        return this.lastValue;
    }

    public final LoginCallback getClientInfo() {
        String version;
        try {
            version = this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new LoginCallback(android.os.Build.MODEL, this.application.getPackageName(), String.valueOf(version));
    }

    /** The stored server domain (setting "domain"), null before the setup. Blocking. */
    public final String readServerHost() {
        return this.database.customerDao().getValue("domain");
    }

    /** Whether an address book was synced before. Blocking. */
    public final boolean hasLocalData() {
        return (Long) SharedFunctions.performBlocking(this.database, true, false, new DatabaseQueryTask(12)) > 0;
    }

    // main screen (MainActivity, SuspendLambdaHelper kind 29): the web UI's activity-result requests.
    public final LaunchRequests launchRequests = new LaunchRequests();

    public final void onEvent(MainEvent event) {
        if (event == MainEvent.LaunchFailed.INSTANCE) {
            launchRequests.result(null);
        }
    }
}
