/*
 * Models the contacts screen's states as plain values: a list, a detail page that is loading or
 * missing, and a loaded detail, each compared by equals. Detail pages carry a ByIdState route
 * whose value chain is the routes it was opened from. c() walks that chain, so for C opened from B
 * opened from A, C.c(A) is true and C.c(C) is false. StateValue holds one MutableStateFlow that
 * screens collect and that set() replaces. A StateFlow skips a value equal to its current one, so
 * these equals methods decide what counts as a change.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

// The contacts screen's states. ContactsScreen (DatabaseQueryTask 9, 10) and ContactsUiState
// (SwitchLambda kind 0) are one hierarchy: AnimatedContent animates between these states.

abstract class ContactsScreen

abstract class ContactsUiState : ContactsScreen()

/** The list; both list names of DatabaseQueryTask (content key "list"). */
interface ContactListScreen
interface SecondaryListScreen

/** The contact list with what the screen says while it has no contacts (never synced, no customers). */
data class ContactListState(@JvmField val contacts: List<Entity>, @JvmField val status: ContactListStatus?) :
    ContactsUiState(), ContactListScreen, SecondaryListScreen

/** A contact's page for a route; a and j are the route under both names the code reads (key a.a, ancestry j). */
abstract class ContactDetailScreen(@JvmField val j: ByIdState) : ContactsUiState() {
    /**
     * a is the same object as j, so a.a and j.a always name the same contact id.
     */
    @JvmField val a: ByIdState = j
}

/** A contact's page while its record loads, or when it is gone. */
class ContactDetailState(route: ByIdState, @JvmField val missing: Boolean) : ContactDetailScreen(route) {
    /**
     * Taken from the route once at construction; equals leaves it out because it follows from j.
     */
    @JvmField val contactId: String = route.a
    /**
     * A loading page and a missing page for the same route are unequal, so switching between them
     * is a new value; hashCode uses only the route, which equal instances always share.
     */
    override fun equals(other: Any?) = other is ContactDetailState && other.j == j && other.missing == missing
    override fun hashCode() = j.hashCode()
}

/** A loaded contact: its record, contact rows, addresses and related contacts. */
class ContactItemState(route: ByIdState, @JvmField val detail: ContactDetail) : ContactDetailScreen(route) {
    /**
     * Equal only with the same route and an equal ContactDetail, whose data-class equality covers
     * all six fields, so reloading identical rows gives an equal state.
     */
    override fun equals(other: Any?) = other is ContactItemState && other.j == j && other.detail == detail
    override fun hashCode() = detail.hashCode()
}

/** A loaded contact (EntityLoader): entity null when it does not exist; types are the contact types by id. */
data class ContactDetail(
    @JvmField val entityId: Long, @JvmField val entity: Entity?, @JvmField val infos: List<ContactInfo>,
    @JvmField val addresses: List<Address>, @JvmField val related: List<Entity>, @JvmField val types: Map<Long, ContactType>,
)

/** The source type of StateSetterAction; a route is one. */
interface LoadState

/** A route: the contact id (a) and the route it was opened from (value). */
data class ByIdState(@JvmField val a: String, @JvmField val value: ByIdState?) : LoadState {
    /** Whether other is one of the routes this one was opened from (forward navigation). */
    fun c(other: ByIdState): Boolean = generateSequence(value) { it.value }.any { it == other }

    /**
     * copy() throws ClassCastException when value is neither null nor a ByIdState; null makes the
     * route a root, where any c() walk stops.
     */
    companion object {
        /** The route with its origin replaced (null: a route of its own). */
        @JvmStatic fun copy(route: ByIdState, value: Any?) = route.copy(value = value as ByIdState?)
    }
}

/** MutableState.setValue under StateSetterAction's names. */
interface StateSink {
    fun set(value: Any?)
}

interface StateTarget : StateSink

/** A value the screens observe (flow) and the code sets with set(). */
class StateValue<T>(initial: T) : StateTarget {
    @JvmField val flow = MutableStateFlow(initial)

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        // The cast to T is erased, so nothing is checked here; the flow emits only when the new
        // value is not equal to the current one.
        flow.value = value as T
    }
}

/** What EntityRefresher loads: an existing contact, or a new contact's draft (edits with the same key follow it). */
sealed class EntitySelection

data class ExistingEntitySelection(@JvmField val entityId: Long) : EntitySelection()

/**
 * key and draft may both be null; as with any data class, two selections with equal key and draft
 * are equal.
 */
data class NewEntitySelection(@JvmField val key: Any?, @JvmField val draft: Entity?) : EntitySelection()
