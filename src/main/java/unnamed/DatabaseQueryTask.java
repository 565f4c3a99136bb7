/*
 * Packs unrelated one-argument callbacks into one UnaryLambda: the constructor stores a task id
 * and i switches on it, casting its argument to the type that branch expects. The database
 * branches take a DbConnection, prepare one SQL statement through M, step it with G and close it
 * in a finally block, so the statement is released even when reading a row throws. Other branches
 * set semantics on a SemanticsReceiver, pick a screen transition style or key, test UI state
 * types, format a map entry or notify shared snapshot observers. An argument of the wrong type for
 * the chosen id fails with ClassCastException.
 */
package unnamed;

import android.os.Handler;

import de.draviro.android.ui.contact.ContactsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.reflect.KProperty;

public final class DatabaseQueryTask implements UnaryLambda {
    /**
     * Fixed at construction; every call to i runs the branch for this id, and an id without its
     * own case runs the default branch.
     */
    public final int taskId;

    public DatabaseQueryTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final Object i(Object obj) {
        switch (this.taskId) {
            case 0: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                // getClass() serves as a null check: a null connection throws NullPointerException
                // before any SQL is prepared, and the other database branches repeat this step.
                connection.getClass();
                // One G call runs the delete, and the branch yields Unit rather than a count of
                // removed rows.
                DbStatement statement = connection.M("DELETE FROM address");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 1:
                // True for every value except ComposedElement instances.
                return Boolean.valueOf(!(((ModifierElement) obj) instanceof ComposedElement));
            case 2:
                SemanticsSetters.role((SemanticsReceiver) obj, 0);
                return Unit.INSTANCE;
            case 3: {
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                // The receiver is cast but left unchanged, so this id only rejects a
                // non-SemanticsReceiver argument.
                return Unit.INSTANCE;
            }
            case 4: {
                TraversableNode element = (TraversableNode) obj;
                // Both casts must succeed, so only FlagDrawNode arguments are accepted; the flag
                // is cleared before invalidateDraw runs, and the branch always answers FALSE.
                FlagDrawNode node = (FlagDrawNode) element;
                node.flag = false;
                DrawInvalidation.invalidateDraw(node);
                return Boolean.FALSE;
            }
            case 5: {
                DbConnection connection = (DbConnection) obj;
                connection.getClass();
                // The join keeps only contact_info rows whose contact_type_id matches a
                // contact_type row with the requested uri_schema.
                DbStatement statement = connection.M("SELECT contact_info.id, contact_info.info FROM contact_info JOIN contact_type ON (contact_info.contact_type_id = contact_type.id) WHERE contact_type.uri_schema = ?");
                try {
                    // The single ? placeholder in the query is filled here, before the first G
                    // call.
                    statement.j("tel", 1);
                    ArrayList arrayList = new ArrayList();
                    // One ContactInfoRow is added per row while G returns true; when nothing
                    // matches the result is an empty list, not null.
                    while (statement.G()) {
                        arrayList.add(new ContactInfoRow(statement.getLong(0), statement.k(1)));
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            case 6: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                connection.getClass();
                DbStatement statement = connection.M("DELETE FROM contact_info");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 7: {
                PropertyValue value = (PropertyValue) obj;
                value.getClass();
                return value.a;
            }
            case 8: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                connection.getClass();
                DbStatement statement = connection.M("DELETE FROM contact_type");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 9: {
                TransitionScope scope = (TransitionScope) obj;
                int flags = ContactsActivity.DEFAULT_FLAGS;
                scope.getClass();
                ContactsScreen initial = (ContactsScreen) scope.initialState();
                ContactsScreen target = (ContactsScreen) scope.c();
                // List to detail picks mediumStyle and detail to list picks largeStyle; any pair
                // not matched below, such as list to list, falls back to defaultStyle.
                if ((initial instanceof ContactListScreen) && (target instanceof ContactDetailScreen)) {
                    return DefaultTextStyles.mediumStyle;
                }
                if ((initial instanceof ContactDetailScreen) && (target instanceof ContactListScreen)) {
                    return DefaultTextStyles.largeStyle;
                }
                if ((initial instanceof ContactDetailScreen) && (target instanceof ContactDetailScreen)) {
                    // Between two detail screens the j states decide: if target.j.c(initial.j)
                    // holds the medium style is used, else if initial.j.c(target.j) holds the
                    // large style, and if neither holds the default style.
                    ByIdState byIdState = ((ContactDetailScreen) target).j;
                    ByIdState byIdState2 = ((ContactDetailScreen) initial).j;
                    return byIdState.c(byIdState2) ? DefaultTextStyles.mediumStyle : byIdState2.c(byIdState) ? DefaultTextStyles.largeStyle : DefaultTextStyles.defaultStyle;
                }
                return DefaultTextStyles.defaultStyle;
            }
            case 10: {
                ContactsScreen screen = (ContactsScreen) obj;
                int flags = ContactsActivity.DEFAULT_FLAGS;
                // Both list screen types share the key "list", so this key does not tell them
                // apart.
                if ((screen instanceof ContactListScreen) || (screen instanceof SecondaryListScreen)) {
                    return "list";
                }
                if (screen instanceof ContactDetailScreen) {
                    return ((ContactDetailScreen) screen).a.a;
                }
                // Checked after the instanceof tests, which are all false for null, so a null
                // screen gets the text "null" instead of reaching ErrorReporter.q().
                if (screen == null) {
                    return "null";
                }
                // Any other ContactsScreen type reaches ErrorReporter.q(), and the branch then
                // yields null.
                ErrorReporter.q();
                return null;
            }
            case 11: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Elements that are not ElementDispatcher map to null.
                if (element instanceof ElementDispatcher) {
                    return (ElementDispatcher) element;
                }
                return null;
            }
            case 12: {
                DbConnection connection = (DbConnection) obj;
                connection.getClass();
                DbStatement statement = connection.M("SELECT COUNT(*) FROM customer");
                try {
                    // The count is read from column 0 only when G returns true; otherwise 0 is
                    // returned.
                    return statement.G() ? statement.getLong(0) : 0L;
                } finally {
                    statement.close();
                }
            }
            case 13: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                connection.getClass();
                DbStatement statement = connection.M("DELETE FROM customer_role");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 14: {
                Map.Entry entry = (Map.Entry) obj;
                // The key must be a String or the cast throws; the value may be of any type,
                // including null.
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(" : ");
                // Object arrays are expanded with Arrays.toString, so the entry ("ids", ["a",
                // "b"]) becomes "ids : [a, b]"; a primitive array is not an Object[] and is
                // appended through its own toString.
                if (value instanceof Object[]) {
                    String text = Arrays.toString((Object[]) value);
                    value = text;
                }
                sb.append(value);
                return sb.toString();
            }
            case 15:
                SemanticsSetters.heading((SemanticsReceiver) obj);
                return Unit.INSTANCE;
            case 16: {
                HandlerArgument value = (HandlerArgument) obj;
                Handler handler = MainHandler.handler;
                return Unit.INSTANCE;
            }
            case 17: {
                DbConnection connection = (DbConnection) obj;
                connection.getClass();
                // Each scalar subquery yields one value, so the query returns one row: last_sync
                // is NULL when the configuration key is missing, and the two flags are 1 or 0
                // depending on whether customer and entity hold any row.
                DbStatement statement = connection.M("SELECT (SELECT CAST(value AS INTEGER) from configuration WHERE key = 'addressbook_last_sync_timestamp') AS last_sync, (SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM customer) AS has_customers, (SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM entity) AS has_contacts");
                try {
                    if (!statement.G()) {
                        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'de.draviro.android.database.model.join.ContactListStatus'.");
                    }
                    Long lastSync = null;
                    // isNull is checked first so that a missing timestamp stays null instead of
                    // being read through getLong.
                    if (!statement.isNull(0)) {
                        lastSync = Long.valueOf(statement.getLong(0));
                    }
                    // The flags come back as integers and become booleans by comparing with 0.
                    boolean hasCustomers = (int) statement.getLong(1) != 0;
                    boolean hasContacts = (int) statement.getLong(2) != 0;

                    return new ContactListStatus(lastSync, hasCustomers, hasContacts);
                } finally {
                    statement.close();
                }
            }
            case 18: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                connection.getClass();
                DbStatement statement = connection.M("DELETE FROM entity");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 19: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                connection.getClass();
                DbStatement statement = connection.M("DELETE FROM entity_group");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 20:
                // A fixed value; the argument is ignored.
                return 100L;
            case 21:
                // Notify every registered observer under the shared lock
                synchronized (SnapshotGlobals.lock) {
                    List observers = SnapshotGlobals.writeObservers;
                    // size is read once, so an observer appended by a callback during this loop is
                    // not called in this pass.
                    int size = observers.size();
                    for (int index = 0; index < size; index++) {
                        ((UnaryLambda) observers.get(index)).i(obj);
                    }
                }
                return Unit.INSTANCE;
            case 22: {
                DbConnection connection = (DbConnection) obj;
                Unit unit = Unit.INSTANCE;
                connection.getClass();
                // Keeps only calls whose entity_id appears as an upload_entity_id; under SQL
                // rules, if the subquery yields any NULL, NOT IN is never true and no row is
                // deleted.
                DbStatement statement = connection.M("DELETE FROM logged_phone_call WHERE entity_id NOT IN (SELECT upload_entity_id FROM phone_account_upload_configuration)");
                try {
                    statement.G();
                    return unit;
                } finally {
                    statement.close();
                }
            }
            case 23: {
                DbConnection connection = (DbConnection) obj;
                connection.getClass();
                DbStatement statement = connection.M("SELECT * FROM logged_phone_call WHERE synced = 0");
                try {
                    // The columns of SELECT * are found by name once, before the loop, so the
                    // result does not depend on the table's column order.
                    int idIndex = StatementHelpers.getColumnIndexOrThrow(statement, "id");
                    int kindIndex = StatementHelpers.getColumnIndexOrThrow(statement, "kind");
                    int fromIndex = StatementHelpers.getColumnIndexOrThrow(statement, "from");
                    int toIndex = StatementHelpers.getColumnIndexOrThrow(statement, "to");
                    int startIndex = StatementHelpers.getColumnIndexOrThrow(statement, "start");
                    int waitIndex = StatementHelpers.getColumnIndexOrThrow(statement, "wait");
                    int lengthIndex = StatementHelpers.getColumnIndexOrThrow(statement, "length");
                    int statusIndex = StatementHelpers.getColumnIndexOrThrow(statement, "status");
                    int syncedIndex = StatementHelpers.getColumnIndexOrThrow(statement, "synced");
                    int entityIdIndex = StatementHelpers.getColumnIndexOrThrow(statement, "entity_id");
                    ArrayList arrayList2 = new ArrayList();
                    while (statement.G()) {
                        // synced is stored as an integer and becomes a boolean by comparing with
                        // 0; every other field is read at its looked-up index.
                        LoggedPhoneCall call = new LoggedPhoneCall(statement.k(idIndex), statement.k(kindIndex), statement.k(fromIndex), statement.k(toIndex), statement.getLong(startIndex), statement.getLong(waitIndex), statement.getLong(lengthIndex), statement.k(statusIndex), ((int) statement.getLong(syncedIndex)) != 0, statement.getLong(entityIdIndex));
                        arrayList2.add(call);
                    }
                    return arrayList2;
                } finally {
                    statement.close();
                }
            }
            case 24:
                // There is no getClass() check here: a null state is simply not an IdleState and
                // gives false, while the next two ids throw on null.
                return Boolean.valueOf(((UiState) obj) instanceof IdleState);
            case 25: {
                UiState uiState = (UiState) obj;
                uiState.getClass();
                return Boolean.valueOf(uiState instanceof ActiveState);
            }
            case 26: {
                UiState uiState2 = (UiState) obj;
                uiState2.getClass();
                return Boolean.valueOf((uiState2 instanceof IdleState2) || (uiState2 instanceof FailureState));
            }
            case 27: {
                SheetState sheetState = (SheetState) obj;
                int ignored = SheetClassInit.b;
                return Boolean.TRUE;
            }
            case 28:
                // Calls SemanticsSetters.heading exactly as id 15 does.
                SemanticsSetters.heading((SemanticsReceiver) obj);
                return Unit.INSTANCE;
            default: {
                // Every id not listed above, including negative ones, lands here and sets
                // InvisibleToUser to Unit on the receiver.
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                KProperty<?>[] properties = SemanticsSetters.properties;
                receiver.set(SemanticsKeys.InvisibleToUser, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
