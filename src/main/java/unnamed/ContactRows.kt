/*
 * Describes the contact detail's rows and the no-argument callbacks behind their buttons. When
 * invoked, these callbacks build a ContactItemCommand for a Condition or press back on the
 * activity. PhoneNumberUtils splits a stored phone value into a formatted number and the text
 * after it.
 */
package unnamed

import android.net.Uri

// One contact info of the contact detail: its group ("contact" for the contact's own, "relation"
// for a related contact's), the URI scheme of its contact type, the value and the type's label.
data class ContactRecord(val group: String, val scheme: String, val value: String, val label: String)

// One address of the contact detail: the contact type's name and the address in one line.
data class RelationRecord(val name: String, val address: String)

// One row of the contact detail: title (the type's label), icon, the value, an optional second
// line, whether it is emphasised, its action button and its minimum height in dp.
data class ContactItem(
    val title: String,
    val icon: ImageVector?,
    val text: String,
    val subText: String?,
    val emphasized: Boolean,
    val button: ContactButton?,
    val minHeight: Int,
)

// A row's action button: its label (also the content description) and the action it runs.
data class ContactButton(val label: String, val action: ValueSupplier)

// The button action of a phone (0), mail (1) or chat (2) row: a call of the number (without the
// note after it) through the contacts view model, a mail to the address, or the chat app for the
// XMPP address.
class ContactAction(
    @JvmField val condition: Condition,
    @JvmField val record: ContactRecord,
    @JvmField val kind: Int,
) : ValueSupplier {
    override fun invoke(): Any {
        val value = record.value
        condition.invoke(
            when (kind) {
                // For "030 1234567, ext 12", the regex takes "030 1234567" as the number and "ext
                // 12" as the rest; only the formatted number goes into the TextAction.
                0 -> TextAction(PhoneNumberUtils.formatNumber(value).first as String)
                1 -> SendToAction(Uri.fromParts("mailto", value, null))
                else -> ViewAction(Uri.fromParts("xmpp", value, null))
            }
        )
        return Unit
    }
}

// Merged Function0 of the contacts screen; kind 8 goes back from a contact (receiver: the
// ContactsActivity), kind 9 opens a web address (arg: Uri), kind 10 shows an address (arg:
// RelationRecord) in a map app.
class IndexedAction(@JvmField val kind: Int, @JvmField val receiver: Any?, @JvmField val arg: Any?) : ValueSupplier {
    constructor(kind: Int, receiver: Any?) : this(kind, receiver, null)

    override fun invoke(): Any {
        when (kind) {
            // Kind 8 needs receiver to be a ContactsActivity, and kinds 9 and 10 need a Condition;
            // anything else fails the cast with ClassCastException.
            8 -> (receiver as de.draviro.android.ui.contact.ContactsActivity).onBackPressedDispatcher.onBackPressed()
            9 -> (receiver as Condition).invoke(ViewAction(arg as Uri))
            // Uri.encode turns "Main St 1, Springfield" into Main%20St%201%2C%20Springfield, so
            // commas and spaces survive inside the query.
            10 -> (receiver as Condition).invoke(
                ViewAction(Uri.parse("geo:0,0?q=" + Uri.encode((arg as RelationRecord).address)))
            )
            else -> throw IllegalStateException("IndexedAction kind $kind")
        }
        return Unit
    }
}

// The URI schemes a contact info may carry to get a web row.
object WebSchemes {
    @JvmField val list: List<String> = listOf("http", "https")
}

// Splits a phone contact info into the number, formatted for the user's country, and the text
// after it (an extension or a note such as "(switchboard)"), null when there is none.
object PhoneNumberUtils {
    /**
     * Group 1 is an optional plus, then digits, spaces, brackets, slashes, dots or dashes, ending
     * on a digit. One optional comma or semicolon may follow, and group 2 takes the rest. A value
     * without a digit cannot match.
     */
    private val numberAndRest = Regex("""^\s*(\+?[\d\s()/.\-]*\d)\s*[,;]?\s*(.*)$""")

    @JvmStatic
    fun formatNumber(value: String): ObjectPair {
        val match = numberAndRest.find(value) ?: return ObjectPair(value.trim(), null)
        val number = match.groupValues[1]
        val rest = match.groupValues[2].trim()
        val country = java.util.Locale.getDefault().country
        // Android returns null for a number it cannot format, and the digits are then kept as
        // written.
        val formatted = android.telephony.PhoneNumberUtils.formatNumber(number, country) ?: number
        // An empty rest becomes null, so callers test only for null.
        return ObjectPair(formatted, rest.ifEmpty { null })
    }
}
