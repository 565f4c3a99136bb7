package unnamed

import android.net.Uri
import de.draviro.android.ui.contact.ContactItemCommand
import java.io.Serializable

// The commands of a contact's detail that ContactsActivity.executeContactItemCommand carries out
// (ActivityEventHandler type 1).

/** Copy a value to the clipboard. */
data class CopyAction(@JvmField val label: String, @JvmField val text: String) : ContactItemCommand()

/** Open a URI (web, map, chat). */
data class ViewAction(@JvmField val uri: Uri) : ContactItemCommand()

/** Write to a URI (mail). */
data class SendToAction(@JvmField val uri: Uri) : ContactItemCommand()

/** Call a number (through the view model: ACTION_CALL or ACTION_DIAL). */
data class TextAction(@JvmField val text: String) : ContactItemCommand()

/** Open a contact in the main screen. */
data class OpenContactAction(@JvmField val contact: ContactRef) : ContactItemCommand()

/** A contact and the customer it belongs to (if any). */
data class ContactRef(@JvmField val customerId: Long?, @JvmField val contactId: Long)

/** Where the main screen goes: a contact, and the route it was opened from. */
data class ContactRoute(@JvmField val contactId: Long, @JvmField val parent: ContactRoute?) : Serializable
