/*
 * Holds the contacts screen's state in an AndroidX ViewModel: the shown route, the loading and
 * syncing flags, the current contact's detail and the new contact's draft check. set() records a
 * route and, for a numeric id, passes a selection to select(). select() starts EntityRefresher in
 * viewModelScope on the first selection and queues everything after it on requests. watch() turns
 * a query into a StateFlow that reruns when its tables change. RequestCache combines those flows
 * with the route and detail into the single uiState the screens read.
 */
package unnamed

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import de.draviro.android.R
import de.draviro.android.database.Database
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import storage.DatabaseProvider

/** The contacts model under ActivityEventHandler's name (EntityStore is the one class). */
open class CallLogViewModel : ContactsViewModel()

/**
 * The contacts screen's view model (EntityStore = ContactsViewModel = CallLogViewModel): the route
 * shown (set() navigates, StateSetterAction goes back), the contact EntityRefresher loads for it,
 * the screens' data (requestCache), calls (ContactsViewModel) and the address-book sync.
 */
class EntityStore(app: Application) : CallLogViewModel(), StateTarget {
    @JvmField val application = app
    @JvmField val database: Database = DatabaseProvider.INSTANCE.get(app)
    @JvmField val loading = StateValue(false)
    @JvmField val syncing = StateValue(false)
    @JvmField val route = StateValue<ByIdState?>(null)
    @JvmField val detail = StateValue<ContactDetail?>(null)
    @JvmField val draft = StateValue<DraftCheck?>(null)

    /** The selection EntityRefresher handles now; later ones arrive through requests. */
    @JvmField var selection: EntitySelection? = null

    /** Selections and draft edits for the running refresher round (EntityLoader, DraftWatcher). */
    @JvmField val requests = Channel<Any>(Channel.UNLIMITED)
    /**
     * The map is keyed by the first column, and a null third column becomes a null field. The flow
     * holds null until the query's first result.
     */
    @JvmField val contactTypes: StateFlow<Map<Long, ContactType>?> = watch(arrayOf("contact_type")) { c ->
        c.connection.prepare("SELECT * FROM contact_type").use { s ->
            buildMap { while (s.step()) put(s.getLong(0), ContactType(s.getLong(0), s.getText(1), if (s.isNull(2)) null else s.getText(2))) }
        }
    }
    /**
     * Declared after the fields RequestCache reads: its initializers use database, route, detail,
     * loading and syncing. Kotlin initializes properties in order, so if this line moved earlier
     * those fields would still be null.
     */
    @JvmField val requestCache = RequestCache(this)
    /**
     * Assigned only in select, on the first selection. While it is set, every later selection goes
     * to requests.
     */
    private var refresher: Job? = null

    /** Shows the contact of the route (null: the list). */
    override fun set(value: Any?) {
        val next = value as ByIdState?
        route.set(next)
        // For example, a route with a = "42" selects ExistingEntitySelection(42). A non-numeric a,
        // or a null route, selects nothing, and uiState handles those cases from the route alone.
        next?.a?.toLongOrNull()?.let { select(ExistingEntitySelection(it)) }
    }

    /** Hands a selection (or a draft edit) to EntityRefresher, which starts with the first one. */
    fun select(next: Any) {
        // Only an EntitySelection can start the refresher. Anything sent before it, such as a
        // draft edit, waits in requests.
        if (refresher == null && next is EntitySelection) {
            selection = next
            refresher = viewModelScope.launch { EntityRefresher(this@EntityStore).invoke(ScopeHandle(coroutineContext)) }
        } else {
            // The channel is unlimited, so trySend never fails for lack of room.
            requests.trySend(next)
        }
    }

    /** Runs the address-book sync (AppServices.syncData); says so when it fails or no server is set up. */
    fun syncContactList() {
        viewModelScope.launch {
            syncing.set(true)
            // message stays null on success, so no toast is shown.
            val message = try {
                if (AppServices.instance.syncData(AppServices.instance, database) == SyncResult.notConfigured) R.string.sync_not_configured else null
            } catch (e: Exception) {
                R.string.sync_failed
            } finally {
                // finally clears syncing on success, failure and cancellation alike, before any
                // toast is shown.
                syncing.set(false)
            }
            if (message != null) Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
        }
    }

    /** A query result that follows the tables (Room's invalidation), null until the first result. */
    fun <T> watch(tables: Array<String>, query: (SupportDatabase) -> T): StateFlow<T?> =
        QueryFlows.observe(database, tables, { c: Any? -> query(c as SupportDatabase) })
            .stateIn(viewModelScope, SharingStarted.Eagerly, null) as StateFlow<T?>
}

/** What the contacts screens read (the state to show, the loading flag) and ask for (open a contact). */
class RequestCache(private val store: EntityStore) {
    /**
     * Holds every contact, sorted by label ignoring case. It is null until the first result, which
     * keeps uiState null too.
     */
    @JvmField val contacts = store.watch(arrayOf("entity")) { c ->
        c.connection.prepare("SELECT * FROM entity ORDER BY label COLLATE NOCASE").use { s ->
            buildList { while (s.step()) add(QueryLambda.entity(s)) }
        }
    }
    /**
     * Reruns DatabaseQueryTask(17) whenever the configuration, customer or entity table changes.
     */
    private val status = QueryFlows.observe(store.database, arrayOf("configuration", "customer", "entity"), DatabaseQueryTask(17))

    @Suppress("UNCHECKED_CAST")
    @JvmField val uiState: StateFlow<ContactsUiState?> =
        combine(store.route.flow, contacts, status as Flow<ContactListStatus>, store.detail.flow) { route, list, status, detail ->
            when {
                // Suppose the list is loaded and the route's a is "42". A detail for id 42 with an
                // entity gives ContactItemState, and one whose entity is null gives
                // ContactDetailState(route, true). A detail still for another id gives
                // ContactDetailState(route, false) until the refresher catches up.
                list == null -> null
                route == null -> ContactListState(list, status)
                // A route whose a is not numeric can never match a detail, so it goes straight to
                // ContactDetailState(route, true).
                route.a.toLongOrNull() == null -> ContactDetailState(route, true)
                detail != null && detail.entityId.toString() == route.a ->
                    if (detail.entity == null) ContactDetailState(route, true) else ContactItemState(route, detail)
                else -> ContactDetailState(route, false)
            }
        }.stateIn(store.viewModelScope, SharingStarted.Eagerly, null)
    /**
     * True while either a contact load or the sync is running.
     */
    @JvmField val loading: StateFlow<Boolean> =
        combine(store.loading.flow, store.syncing.flow) { a, b -> a || b }.stateIn(store.viewModelScope, SharingStarted.Eagerly, false)

    /** Opens a contact from the shown route (so back returns to it). */
    fun open(id: Long) = store.set(ByIdState(id.toString(), store.route.flow.value))

    /**
     * Searches the loaded list in order. Returns null when the list is not loaded yet or no
     * contact has that id.
     */
    fun label(id: String): String? = contacts.value?.firstOrNull { it.id.toString() == id }?.label
}
