/*
 * Value types for rows of the address book and phone-account tables. Data classes get equality,
 * hashCode and copy from their fields. PhoneAccountEntry is an open class with its own equals,
 * hashCode and toString so that ComponentRecord can extend it. ContactInfo's extra constructors
 * fill the remaining fields with defaults: one for the six-column contact_info row without a
 * display name, one for a caller lookup that has only an id and a name.
 */
package unnamed

import android.content.ComponentName
import java.time.LocalDate

// Rows of the app database "draviro" (see de.draviro.android.database.Database) and of the sync
// parsers (ActivityEventHandler types 2-9).

/** A customer (id, name). */
data class IdName(@JvmField val id: Long, @JvmField val name: String)

/** A contact_type row; uriSchema ("tel", "mailto", ...) says how its infos open. */
data class ContactType(@JvmField val id: Long, @JvmField val name: String, @JvmField val uriSchema: String?)

/** An entity_group row. */
data class WeightedItem(@JvmField val id: Long, @JvmField val weight: Long, @JvmField val owner: Long, @JvmField val name: String)

/** A salutation row. */
data class WeightedEntry(@JvmField val id: Long, @JvmField val weight: Long, @JvmField val owner: Long, @JvmField val name: String)

/** An entity (person, organization, usergroup) of the address book. */
data class Entity(
    @JvmField val id: Long, @JvmField val owner: Long?, @JvmField val group: Long?, @JvmField val type: String,
    @JvmField val label: String, @JvmField val firstname: String?, @JvmField val lastname: String?,
    @JvmField val birthdate: LocalDate?, @JvmField val salutation: Long?, @JvmField val title: String?,
    @JvmField val organization: String?, @JvmField val usergroup: String?,
)

/** An address of entity1 (entity2: the organization it belongs to, if any). */
data class Address(
    @JvmField val id: Long, @JvmField val entity1: Long, @JvmField val entity2: Long?, @JvmField val contactType: Long,
    @JvmField val additional: String, @JvmField val street: String, @JvmField val city: String,
    @JvmField val country: String, @JvmField val zipcode: String,
)

/**
 * A contact_info row. The caller lookup (ContactQueries) builds it as (contact id, display name):
 * id is then the entity that owns the number.
 */
data class ContactInfo(
    @JvmField val id: Long, @JvmField val entity1: Long, @JvmField val entity2: Long?, @JvmField val contactType: Long,
    @JvmField val type: String, @JvmField val info: String, @JvmField val displayName: String?,
) {
    /**
     * The six-column form that QueryLambda builds from a contact_info row; displayName is left
     * null.
     */
    constructor(id: Long, entity1: Long, entity2: Long?, contactType: Long, type: String, info: String) :
        this(id, entity1, entity2, contactType, type, info, null)

    /**
     * contactId fills both id and entity1. contactType is 0 and type and info are left empty, so
     * only id, entity1 and displayName carry meaning in this form.
     */
    constructor(contactId: Long, displayName: String?) : this(contactId, contactId, null, 0, "", "", displayName)
}

/** A related_entity row. */
data class Relation(@JvmField val id: Long, @JvmField val entity1: Long, @JvmField val entity2: Long)

/** A contact_info row with the tel scheme (DatabaseQueryTask case 5). */
data class ContactInfoRow(@JvmField val id: Long, @JvmField val info: String)

/** What the contact list shows before it has contacts (DatabaseQueryTask case 17). */
data class ContactListStatus(@JvmField val lastSync: Long?, @JvmField val hasCustomers: Boolean, @JvmField val hasContacts: Boolean)

/**
 * A phone_account_upload_configuration row: calls on the phone account (componentName, osHandleId)
 * are logged for customer uploadEntityId (= accountId). Rows are built as ComponentRecord.
 */
open class PhoneAccountEntry(
    @JvmField val id: Long, @JvmField val componentName: ComponentName, @JvmField val osHandleId: String,
    @JvmField val label: String, @JvmField val uploadEntityId: Long,
) {
    /**
     * accountId is a second name for uploadEntityId, copied at construction; both are vals, so
     * they always hold the same value.
     */
    @JvmField val accountId = uploadEntityId

    /**
     * Compares every constructor field, and the is-check accepts any subclass, so a
     * ComponentRecord and a PhoneAccountEntry with the same fields are equal.
     */
    override fun equals(other: Any?) = other is PhoneAccountEntry && id == other.id && componentName == other.componentName &&
        osHandleId == other.osHandleId && label == other.label && uploadEntityId == other.uploadEntityId

    /**
     * Uses only id and osHandleId, fields that equals also compares, so equal entries always hash
     * alike. For example, id 5 with handle h gives 5 * 31 + h.hashCode().
     */
    override fun hashCode() = id.hashCode() * 31 + osHandleId.hashCode()

    /**
     * The component appears in flattened package/class form, the same text that is stored in
     * component_name.
     */
    override fun toString() = "PhoneAccountEntry($id, ${componentName.flattenToString()}, $osHandleId, $label, $uploadEntityId)"
}

/**
 * Adds no fields or behaviour; it is the concrete type that PhoneAccountQuery builds and
 * UploadEntry holds.
 */
class ComponentRecord(id: Long, componentName: ComponentName, osHandleId: String, label: String, uploadEntityId: Long) :
    PhoneAccountEntry(id, componentName, osHandleId, label, uploadEntityId)

/** An upload configuration with its customer's name and whether the customer may receive uploads. */
data class UploadEntry(@JvmField val config: ComponentRecord, @JvmField val customerName: String, @JvmField val customerHasPermission: Boolean)
