/*
 * Turns refresh counters, database rows and device queries into one SettingsState, and turns the
 * screen's actions into database writes. Two counters drive the device reads: MultiFlow kind 5
 * reads the phone accounts again, PermissionsLoader checks the permissions again, and
 * ScopedCallback raises both. accountsState joins accounts with upload configurations,
 * UiStateBuilder adds the permission results, and UpsertHelper and CallerInfoWrite store changes
 * through RoomDatabase.write on the IO dispatcher.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

// PhoneAccountViewModel's steps (see FlowNames.kt for the plain operators): the settings screen's
// state and actions (phone accounts, upload customers, permissions, caller info).

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** combine of 3 or 4 flows into transform's result; kind 5 maps the refresh counter to the device's phone accounts. */
class MultiFlow private constructor(flow: Flow<Any?>) : DataFlow, Flow<Any?> by flow {
    /**
     * kind is not read; every new refresh value triggers a fresh TelecomManager query, and the
     * counter value itself is discarded.
     */
    constructor(kind: Int, refresh: MutableValueFlow, owner: PhoneAccountViewModel) : this(refresh.map { owner.deviceAccounts() })

    /**
     * count is not read; the transform's arity follows the number of flows, three flows calling
     * the three-argument form and any other number the four-argument one; combine emits nothing
     * until every flow has emitted once.
     */
    constructor(count: Int, flows: Array<DataFlow>, transform: Any?) : this(combine(flows.asList()) { v ->
        if (v.size == 3) (transform as suspend (Any?, Any?, Any?) -> Any?)(v[0], v[1], v[2])
        else (transform as suspend (Any?, Any?, Any?, Any?) -> Any?)(v[0], v[1], v[2], v[3])
    })
}

/** map: kind 2, the permission states to "all granted" (once loaded); kind 3, a setting's value to value == "yes". */
class FlowMapper(kind: Int, flow: Flow<Any?>) : DataFlow, Flow<Any?> by (
    if (kind == 2) flow.mapNotNull { (it as Map<String, Boolean>?)?.values?.all { granted -> granted } } else flow.map { it == "yes" })

/** A phone account of the device (TelecomManager): its handle's component and id, and its label. */
data class DeviceAccount(val component: ComponentName, val id: String, val label: String)

/** A device phone account with its upload configuration (null: its calls are not logged). */
data class AccountRow(val account: DeviceAccount, val upload: UploadEntry?)

/** The accounts and the customers that may receive uploads (role pbx.upload). */
data class AccountsState(val rows: List<AccountRow>, val customers: List<IdName>)

/** The settings screen's state: phone_exception's value, the permissions missing, whether the last request was refused. */
data class SettingsState(val accounts: AccountsState, val phoneException: String?, val missing: List<String>, val refused: Boolean)

/** The device's call-capable phone accounts; without READ_PHONE_STATE the device lists none. */
fun PhoneAccountViewModel.deviceAccounts(): List<DeviceAccount> = try {
    // A null PhoneAccount or label falls back to the handle id, so every handle yields one row.
    telecomManager.callCapablePhoneAccounts.map { h ->
        DeviceAccount(h.componentName, h.id, telecomManager.getPhoneAccount(h)?.label?.toString() ?: h.id)
    }
} catch (e: SecurityException) {
    // Reached when READ_PHONE_STATE is not granted; the list stays empty until a refresh after the
    // grant.
    emptyList()
}

/** CombineStep's arity-4 body: (device accounts, upload customers, upload configurations) -> AccountsState. */
fun accountsState(accounts: Any?, customers: Any?, uploads: Any?): AccountsState {
    // Each account takes the first configuration whose component and handle id match; one without
    // a match gets upload null, so two accounts and one matching configuration give one row with
    // an upload and one without.
    val configs = uploads as List<UploadEntry>
    return AccountsState((accounts as List<DeviceAccount>).map { a ->
        AccountRow(a, configs.firstOrNull { it.config.componentName == a.component && it.config.osHandleId == a.id })
    }, customers as List<IdName>)
}

/** combine's transform (accounts, phone_exception, permissions granted, last request's result) -> SettingsState. */
class UiStateBuilder(@JvmField val owner: PhoneAccountViewModel, completion: Continuation<Any?>?) : suspend (Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(accounts: Any?, phoneException: Any?, granted: Any?, result: Any?): Any? {
        // Read from the view model's flow at call time, not from combine's arguments; null, before
        // the first check, counts as no states.
        val states = owner.permissionsFlow.value as Map<String, Boolean>? ?: emptyMap()
        // granted true leaves nothing missing; otherwise the denied entries are listed, so
        // {READ_PHONE_STATE: true, POST_NOTIFICATIONS: false} gives [POST_NOTIFICATIONS].
        val missing = if (granted == true) emptyList() else states.filterValues { !it }.keys.toList()
        // True when the last request denied a permission that is still missing, as
        // {POST_NOTIFICATIONS: false} does while that permission is missing; a null result gives
        // false.
        val refused = (result as Map<String, Boolean>?)?.any { (permission, ok) -> !ok && permission in missing } == true
        return SettingsState(accounts as AccountsState, phoneException as String?, missing, refused)
    }
}

/** The runtime permissions the screen's jobs need: phone accounts (READ_PHONE_STATE), caller info notifications. */
val settingsPermissions = listOf(Manifest.permission.READ_PHONE_STATE) +
    if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()

/** transformLatest body: on each refresh emits every needed permission with whether it is granted. */
class PermissionsLoader(kind: Int, completion: Continuation<Any?>?, @JvmField val owner: PhoneAccountViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    // Each emission checks every permission afresh against the application; refresh is not read
    // and serves as the trigger.
    override suspend fun invoke(collector: FlowCollector<Any?>, refresh: Any?) = collector.emit(
        settingsPermissions.associateWith { ContextCompat.checkSelfPermission(owner.getApplication(), it) == PackageManager.PERMISSION_GRANTED })
}

/** The permission request's callback: keeps the result and reloads; refresh() only reloads permissions and accounts. */
class ScopedCallback(kind: Int, @JvmField val owner: PhoneAccountViewModel) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // The result is stored before the counters move, so the permissions read again by the
        // refresh meet the result they came from.
        owner.permissionsResult.value = result
        refresh()
    }

    fun refresh() {
        // update retries the increment if another writer changed the value in between, so no
        // refresh is lost; each new number makes the flows built on that counter run again.
        owner.queryFilter.update { (it as Int) + 1 }
        owner.permissionsState.update { (it as Int) + 1 }
    }
}

/** Runs statements (sql to arguments) in one write transaction. */
fun RoomDatabase.write(vararg statements: Pair<String, List<Any?>>) {
    // Writable and inside a transaction: the statements commit together, and an exception from one
    // leaves none of them applied; parameters are 1-based, hence i + 1, and a Long binds as an
    // integer while any other value binds as its toString() text.
    SharedFunctions.performBlocking(this, false, true) { db ->
        for ((sql, args) in statements) (db as SupportDatabase).connection.prepare(sql).use { s ->
            args.forEachIndexed { i, v -> if (v is Long) s.bindLong(i + 1, v) else s.bindText(i + 1, v.toString()) }
            // use closes each prepared statement after its step, also when step throws.
            s.step()
        }
        Unit
    }
}

/** g(account, customer): stores the customer (IdName) an account's calls are uploaded to; null removes the configuration. */
class UpsertHelper(@JvmField val owner: PhoneAccountViewModel, kind: Int) : BinaryLambda {
    /**
     * Returns the launched Job at once; the write itself runs later on the IO dispatcher.
     */
    override fun g(first: Any?, second: Any?): Any? {
        val account = first as DeviceAccount
        val customer = second as IdName?
        val key = listOf(account.component.flattenToString(), account.id)
        return owner.viewModelScope.launch(Dispatchers.IO) {
            // A null customer removes the account's row, matched on the flattened component name
            // and the handle id, in the order of key.
            if (customer == null) {
                owner.database.write("DELETE FROM phone_account_upload_configuration WHERE component_name = ? AND os_handle_id = ?" to key)
            } else {
                // INSERT OR IGNORE creates the row if it is absent, then UPDATE sets label and
                // customer either way; in one transaction this keeps an existing row and refreshes
                // it, so a renamed account gets its new label.
                owner.database.write(
                    "INSERT OR IGNORE INTO phone_account_upload_configuration (component_name, os_handle_id, label, upload_entity_id) VALUES (?, ?, ?, ?)" to key + listOf(account.label, customer.id),
                    "UPDATE phone_account_upload_configuration SET label = ?, upload_entity_id = ? WHERE component_name = ? AND os_handle_id = ?" to listOf(account.label, customer.id) + key)
            }
        }
    }
}

// The caller-info switch's states, action and IO step.

/** The caller-info switch: CallerInfoLocked off and locked (permissions missing), CallerInfoOff off, CallerInfoOn on (missing: permissions lacking). */
sealed interface CallerInfoState

class CallerInfoOff(@JvmField val action: CallerInfoSwitch) : CallerInfoState

class CallerInfoOn(@JvmField val action: CallerInfoSwitch, @JvmField val missing: Boolean) : CallerInfoState

class CallerInfoLocked private constructor() : CallerInfoState {
    companion object {
        /**
         * The constructor is private, so every locked state is this one object and can be compared
         * by identity.
         */
        @JvmField val INSTANCE = CallerInfoLocked()
    }
}

/** The switch's action: wakes the collector waiting on channel, which then runs its IO step. */
class CallerInfoSwitch(@JvmField val channel: FlowChannel, @JvmField val mode: Int) : () -> Unit {
    /**
     * mode is not read here; the Unit carries no data and is a bare signal to the receiving side.
     */
    override fun invoke() {
        channel.trySend(Unit)
    }
}

/** The switch's IO step: mode 0 sets phone_caller_info to "yes", mode 1 to "no". */
class CallerInfoWrite(@JvmField val owner: PhoneAccountViewModel, completion: Continuation<Any?>?, @JvmField val mode: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // INSERT OR REPLACE writes the key whether or not a row exists; any mode other than 0
        // stores "no", and FlowMapper kind 3 reads only "yes" as true.
        owner.database.write("INSERT OR REPLACE INTO configuration (`key`, `value`) VALUES (?, ?)" to listOf("phone_caller_info", if (mode == 0) "yes" else "no"))
        return Unit
    }
}
