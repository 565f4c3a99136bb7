/*
 * Builds the flows behind loading a contact. Small wrappers put kotlinx.coroutines operators
 * (shareIn, distinctUntilChanged, mapLatest, debounce, transformLatest, buffer, runningReduce,
 * catch) behind fixed names, and step classes supply the logic those operators run. ScopedStep.map
 * looks up contacts with a draft's name on IO. CombineStep marks a check valid when the draft is
 * named and unique, ReduceStep counts edits, and FinishStep turns a failure into a check.
 * DraftWatcher joins the checks with the list status and LoaderStep's daily date, while
 * EntityLoader joins five flows into a ContactDetail. Both write to the store and forward the next
 * selection from EntityStore.requests.
 */
package unnamed

import androidx.sqlite.SQLiteStatement
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// EntityRefresher's pieces: kotlinx flow operators under its names, and the contacts logic of its
// steps (a contact's detail, a new contact's draft check).

object StartPolicies {
    /**
     * Eagerly starts sharing at once and Lazily on the first subscriber. Once started, neither
     * stops when collectors leave, so sharing lasts as long as the scope.
     */
    @JvmField val eagerly: SharingStarted = SharingStarted.Eagerly
    @JvmField val lazily: SharingStarted = SharingStarted.Lazily
}

/** Flow operators under EntityRefresher's names (a merged holder). */
object CoreKit {
    /** shareIn, replaying the latest value. */
    @JvmStatic fun share(flow: Flow<Any?>, scope: CoroutineScope, started: SharingStarted): Flow<Any?> = flow.shareIn(scope, started, 1)
    @JvmStatic fun mutableValue(initial: Any?) = MutableValue(initial)
    /**
     * A value equal, by equals, to the one just emitted is dropped: A, A, B, A comes out as A, B,
     * A.
     */
    @JvmStatic fun wrap(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()

    /** mapLatest with a step. */
    @JvmStatic fun chain(flow: Flow<Any?>, step: ScopedStep): Flow<Any?> = flow.mapLatest { step.map(it) }
}

object CommonOps {
    /**
     * Same operator as CoreKit.wrap. Dropping repeats means downstream work reruns only when the
     * value really changes.
     */
    @JvmStatic fun normalize(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()
}

/** A MutableStateFlow; publish() sets it. */
class MutableValue(initial: Any?) {
    /**
     * A StateFlow always holds one value and ignores a new value equal to the current one.
     * Collectors therefore never see a repeat, and the initial value is seen first.
     */
    @JvmField val flow = MutableStateFlow(initial)
    fun publish(value: Any?) {
        // Setting the value never suspends. A collector slower than several publishes sees only
        // the latest one.
        flow.value = value
    }
}

/** The values of a MutableValue as a flow. */
class ValueSource(value: MutableValue, @Suppress("UNUSED_PARAMETER") kind: Int) : Flow<Any?> by value.flow

/** Kind 0: the non-null values; kind 4: the latest value only (conflated). */
class FlowSource(kind: Int, upstream: Flow<Any?>) : Flow<Any?> by (if (kind == 0) upstream.filterNotNull() else upstream.conflate())

/** debounce, the timeout per value given by fn (in ms). */
class MappedFlow(fn: UnaryLambda, upstream: Flow<Any?>, context: CoroutineContext?) :
    Flow<Any?> by (upstream.debounce { fn.i(it) as Long }.let { if (context != null) it.flowOn(context) else it })

/** transformLatest with a step (the mask marks the defaulted context). */
class CombinedFlow(upstream: Flow<Any?>, step: FlowStep, context: CoroutineContext?, @Suppress("UNUSED_PARAMETER") mask: Int) :
    Flow<Any?> by (upstream.transformLatest<Any?, Any?> { step.emitFor(this, it) }.let { if (context != null) it.flowOn(context) else it })

/** buffer(capacity): the upstream runs in its own coroutine. */
class CachedFlow(upstream: Flow<Any?>, capacity: Int) : Flow<Any?> by upstream.buffer(capacity)

/** runningReduce with a step. */
class ScanFlow(step: ReduceStep, upstream: Flow<Any?>) : Flow<Any?> by upstream.runningReduce({ acc, value -> step.reduce(acc, value) })

/** catch with a step. */
class CatchingFlow(upstream: Flow<Any?>, step: FinishStep) : Flow<Any?> by upstream.catch({ step.emitFor(this, it) })

/** A step that emits for a value (transformLatest, catch). */
abstract class FlowStep {
    // Implementations emit zero or more values into collector for each input. Emitting nothing
    // drops that input.
    abstract suspend fun emitFor(collector: FlowCollector<Any?>, value: Any?)
}

/** A new contact's draft as checked: the draft, contacts with the same name, edits so far, whether it may be saved, an error. */
data class DraftCheck(
    @JvmField val draft: Entity?, @JvmField val duplicates: List<Entity>, @JvmField val edits: Int,
    @JvmField val valid: Boolean, @JvmField val error: String?,
)

/** Today's date, again at each midnight (the draft check's clock: a birthdate must not lie ahead). */
class LoaderStep(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    Flow<Any?> by flow({
        /**
         * Runs until its collector is cancelled. The first date is emitted at once, so a
         * downstream combine gets a value without waiting for midnight.
         */
        while (true) {
            emit(LocalDate.now())
            val now = LocalDateTime.now()
            // Sleeps until just past the next midnight. At 23:59:59.500 the gap is 500 ms, and
            // adding 1 gives 501, so the next now() falls on the new day rather than on the old
            // day's last instant.
            delay(now.until(now.toLocalDate().plusDays(1).atStartOfDay(), ChronoUnit.MILLIS) + 1)
        }
    })

/**
 * Kind 1 (captures the store): a draft with the contacts of the same name (database on IO).
 * Kind 0 (captures the refresher's scope): emits a check only while the refresher still runs.
 */
class ScopedStep(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, private val captured: Any?) : FlowStep() {
    // Runs under CoreKit.chain's mapLatest, so a newer draft cancels a lookup still running for an
    // older one. value must be an Entity and captured an EntityStore, or the casts throw
    // ClassCastException.
    suspend fun map(value: Any?): Any? {
        val draft = value as Entity
        val store = captured as EntityStore
        // The blocking query runs on Dispatchers.IO, so the collecting thread is not held by
        // database work.
        val duplicates = withContext(Dispatchers.IO) {
            SharedFunctions.performBlocking(store.database, true, false) { c ->
                (c as SupportDatabase).connection.prepare("SELECT * FROM entity WHERE label = ? COLLATE NOCASE AND id <> ? ORDER BY id").use { s: SQLiteStatement ->
                    s.bindText(1, draft.label)
                    // Parameters are 1-based. Excluding the draft's own id stops a stored contact
                    // from counting as its own duplicate. For example, a draft "anna" with id 5
                    // against rows (3, "Anna") and (5, "anna") yields only row 3, because NOCASE
                    // matches across case.
                    s.bindLong(2, draft.id)
                    // step() returns false after the last row. The list is in id order, and an
                    // empty list means no other contact shares the name.
                    buildList { while (s.step()) add(QueryLambda.entity(s)) }
                }
            }
        }
        // A fresh check starts with one edit, valid set to false and no error. CombineStep.emitFor
        // decides validity later.
        @Suppress("UNCHECKED_CAST")
        return DraftCheck(draft, duplicates as List<Entity>, 1, false, null)
    }

    override suspend fun emitFor(collector: FlowCollector<Any?>, value: Any?) {
        // Kind 0 passes the value on only while the captured scope is still active, so checks stop
        // once the refresher's scope is cancelled. Any other kind emits nothing here.
        if (kind == 0 && (captured as CoroutineScope).isActive) collector.emit(value)
    }
}

/**
 * Kind 1: a draft may be saved when it has a name and no contact has the same one. Arity 4 (PhoneAccountViewModel):
 * combine's transform (device accounts, upload customers, upload configurations), see accountsState.
 */
class CombineStep(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    FlowStep(), suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun emitFor(collector: FlowCollector<Any?>, value: Any?) {
        val check = value as DraftCheck
        // A check is valid only when the label is not blank and there are no duplicates. For
        // example, "Ben" with no duplicates is valid, while "  " or any duplicate is not. A check
        // without a draft makes !! throw NullPointerException.
        collector.emit(check.copy(valid = check.draft!!.label.isNotBlank() && check.duplicates.isEmpty()))
    }

    /**
     * Lets the step act as combine's three-argument transform. The result is whatever
     * accountsState returns for the latest three values.
     */
    override suspend fun invoke(accounts: Any?, customers: Any?, uploads: Any?): Any? = accountsState(accounts, customers, uploads)
}

/** Kind 1: the latest check, counting the edits so far. */
class ReduceStep(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int) {
    /**
     * Under runningReduce the first check passes unchanged, carrying edits 1 from ScopedStep.map.
     * Each later check gets the previous count plus 1, so three checks come out with edits 1, 2
     * and 3, whatever edits the newer check carried.
     */
    fun reduce(acc: Any?, value: Any?): Any? = (value as DraftCheck).copy(edits = (acc as DraftCheck).edits + 1)
}

/** Kind 0: a failed check ends as a check with the error. */
class FinishStep(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int) : FlowStep() {
    override suspend fun emitFor(collector: FlowCollector<Any?>, value: Any?) {
        // The error text is Throwable.toString(): the class name plus its message. This check has
        // no draft, no duplicates and zero edits, and it is never valid. As a catch handler, it
        // ends the flow after this single emit.
        collector.emit(DraftCheck(null, emptyList(), 0, false, (value as Throwable).toString()))
    }
}

/** Turns a request of the store into the round's next selection: a draft edit keeps the selection's key. */
class SelectionHandler(private val channel: EventChannel, private val selection: NewEntitySelection, private val draft: MutableValue, @Suppress("UNUSED_PARAMETER") kind: Int) {
    /**
     * Requests of other types are ignored. An Entity equal to the current draft is dropped, so an
     * unchanged edit starts no new round. A changed one becomes a NewEntitySelection that keeps
     * the current key.
     */
    suspend fun handle(request: Any) {
        when (request) {
            is EntitySelection -> channel.send(request)
            is Entity -> if (request != draft.flow.value) channel.send(NewEntitySelection(selection.key, request))
        }
    }
}

/** A new contact's round: publishes the draft's checks (with the list status and today's date) and forwards requests. */
class DraftWatcher(
    private val status: Flow<Any?>, private val today: Flow<Any?>, @Suppress("UNUSED_PARAMETER") draft: MutableValue, private val store: EntityStore,
    @Suppress("UNUSED_PARAMETER") selection: NewEntitySelection, private val results: Flow<Any?>, private val handler: SelectionHandler,
    @Suppress("UNUSED_PARAMETER") channel: EventChannel, @Suppress("UNUSED_PARAMETER") refresherScope: CoroutineScope, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : SuspendBlock() {
    /**
     * coroutineScope returns only after both the launched collector and the request loop have
     * ended. Cancelling the round cancels both.
     */
    override suspend fun run(scope: CoroutineScope) = coroutineScope {
        launch {
            // combine emits once all three flows have a value, then again on any change, always
            // using the latest value of each.
            combine(results, status, today) { check, status, today ->
                val c = check as DraftCheck
                val born = c.draft?.birthdate
                // A check stays valid only if it was already valid, the list status reports
                // customers, and the birthdate is null or not after today. A birthdate equal to
                // today passes, because isAfter is strict.
                c.copy(valid = c.valid && (status as ContactListStatus).hasCustomers && (born == null || !born.isAfter(today as LocalDate)))
            }.collect {
                // Each combined check replaces the store's draft and clears the loading flag.
                store.draft.set(it)
                store.loading.set(false)
            }
        }
        // Runs in this coroutine alongside the launched collector. Iterating the channel suspends
        // while it is empty and ends only when the channel is closed.
        for (request in store.requests) handler.handle(request)
    }
}

/** An existing contact's round: publishes its detail as its tables change and forwards the next selection. */
class EntityLoader(
    private val entity: Flow<Any?>, private val contactInfos: Flow<Any?>, private val addresses: Flow<Any?>, private val related: Flow<Any?>,
    private val store: EntityStore, private val channel: EventChannel, private val selection: ExistingEntitySelection,
    @Suppress("UNUSED_PARAMETER") refresherScope: CoroutineScope, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : SuspendBlock() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(scope: CoroutineScope) = coroutineScope {
        // Loading is set before collecting starts, so the screen shows loading until the first
        // detail arrives. The collector clears it.
        store.loading.set(true)
        launch {
            // contactTypes is null until its query first returns. filterNotNull holds the combine
            // back until then, so no detail is built without types. The casts throw if a flow
            // emits another type.
            combine(entity, contactInfos, addresses, related, store.contactTypes.filterNotNull()) { e, infos, addresses, related, types ->
                ContactDetail(selection.entityId, e as Entity?, infos as List<ContactInfo>, addresses as List<Address>, related as List<Entity>, types)
            }.collect {
                store.detail.set(it)
                store.loading.set(false)
            }
        }
        // Requests that are not an EntitySelection, such as draft edits, are taken from the
        // channel and discarded while an existing contact is shown.
        for (request in store.requests) {
            if (request is EntitySelection) {
                channel.send(request)
                // Only the first selection is forwarded, and break stops this round from taking
                // further requests.
                break
            }
        }
    }
}
