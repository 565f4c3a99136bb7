/*
 * Gives Java callers static entry points that forward to Room, Compose helpers and the app's
 * screens; performBlocking is the one that adapts a type on the way.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

/** Static functions under the name the Java code calls (a merged holder). */
public class SharedFunctions {
    /** Room's DBUtil.performBlocking, the query receiving the connection as SupportDatabase. */
    public static Object performBlocking(RoomDatabase database, boolean readOnly, boolean inTransaction, Function1 query) {
        // Each call wraps Room's connection in a new SupportDatabase, and the query's return value
        // becomes the result; RoomDatabase.write passes false and true to run its statements
        // writable in one transaction.
        return DBUtil.performBlocking(database, readOnly, inTransaction, connection -> query.invoke(new SupportDatabase(connection)));
    }

    /** rememberComposableLambda(key, tracked = true, lambda): the lambda gets the wrapper composer (IntrinsicHelpers.rememberComposableLambda). */
    public static Object rememberComposableLambda(int key, Object lambda, UiComposer composer) {
        // Forwards unchanged; the key must stay the same across recompositions for Compose to keep
        // the same remembered lambda.
        return IntrinsicHelpers.rememberComposableLambda(key, lambda, composer);
    }

    /** The main screen (MainScreen): model, app state, exit, Settings, About, and the web UI's outside intents. */
    public static void mainScreen(ClipboardViewModel model, AppState appState, ValueSupplier onExit, ValueSupplier onSettings,
            ValueSupplier onAbout, Condition onLaunch, UiComposer composer, int changed) {
        // Arguments pass through in the order given, with composer and changed last as Compose's
        // calling form needs.
        de.draviro.android.ui.main.MainScreenKt.MainScreen(model, appState, onExit, onSettings, onAbout, onLaunch, composer, changed);
    }

    // contacts: a contact's page while it loads (ContactsScreens.showContactDetail).
    public static void showContactDetail(ContactDetailState state, RequestCache requestCache, String contactId, ValueSupplier onSync,
            ValueSupplier onAbout, ValueSupplier onBack, Composer composer, int changed) {
        ContactsScreens.showContactDetail(state, requestCache, contactId, onSync, onAbout, onBack, composer, changed);
    }

    // ActivityEventHandler: Intrinsics.areEqual.
    public static boolean areEqual(Object first, Object second) {
        return IntrinsicHelpers.areEqual(first, second);
    }
}
