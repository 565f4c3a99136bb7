package unnamed

import android.net.Uri

// The contact detail commands that ContactsActivity.executeContactItemCommand carries out
// (ActivityEventHandler type 1): open a URI, mail to a URI, call a number.
abstract class ContactItemCommand

data class ViewAction(@JvmField val uri: Uri) : ContactItemCommand()

data class SendToAction(@JvmField val uri: Uri) : ContactItemCommand()

data class TextAction(@JvmField val text: String) : ContactItemCommand()
