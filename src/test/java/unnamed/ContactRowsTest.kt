/*
 * Feeds CommonUtils.buildContactItems a mixed list of ContactRecord rows and one RelationRecord,
 * with a Condition handler that only appends what it is given to a list. It then checks the built
 * items and presses every button, so the recorded list shows which rows act and in what order. The
 * handler is the only path from an item's button to the activity here.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The contact detail rows (CommonUtils.buildContactItems): which rows, in which order, and the
// command each row's button sends to the activity.
@RunWith(RobolectricTestRunner::class)
class ContactRowsTest {
    @Test
    fun rowsAndTheirCommands() {
        // Collects, in press order, every object a button hands to the handler.
        val sent = ArrayList<Any?>()
        val handler = object : Condition {
            override fun apply(value: Any?): Any? = sent.add(value)
        }
        // The record whose first field is neither "relation" nor "contact" yields no item. The
        // "relation" record is listed first here but its row comes last, after the address row
        // built from RelationRecord.
        val records = listOf(
            ContactRecord("relation", "mailto", "office@example.org", "Office mail"),
            ContactRecord("contact", "tel", "+49 30 1234567 (switchboard)", "Phone"),
            ContactRecord("contact", "fax", "+49 30 1234568", "Fax"),
            ContactRecord("contact", "mailto", "anna@example.org", "Mail"),
            ContactRecord("contact", "xmpp", "anna@chat.example.org", "Chat"),
            ContactRecord("contact", "https", "www.example.org", "Web"),
            ContactRecord("contact", "https", "ftp://files.example.org", "Files"),
            ContactRecord("contact", "skype", "anna.s", "Skype"),
            ContactRecord("other", "tel", "0", "Ignored"),
        )
        val items = CommonUtils.buildContactItems(
            records, listOf(RelationRecord("Office", "Main street 1, 10115 Berlin")), handler,
            ApplicationProvider.getApplicationContext()
        )

        // The contact records keep their input order, followed by the RelationRecord's address row
        // and then the "relation" records.
        assertEquals(
            listOf("Phone", "Fax", "Mail", "Chat", "Web", "Files", "Skype", "Office", "Office mail"),
            items.map { it.title }
        )
        // A trailing parenthesised part of a phone value becomes subText and is cut from text,
        // together with the space before it.
        val phone = items[0]
        assertEquals("(switchboard)", phone.subText)
        assertEquals("+49 30 1234567", phone.text)
        // Fax gets no button. Neither does the https record whose value already carries its own
        // ftp scheme (index 5). The skype row (index 6) has neither a button nor an icon.
        assertNull(items[1].button)
        assertNull(items[5].button)
        assertNull(items[6].button)
        assertNull(items[6].icon)
        assertEquals("Main street 1, 10115 Berlin", items[7].text)

        // Rows without a button are skipped by ?., so nine rows give six sent objects: phone,
        // mail, chat, web, address and relation mail.
        for (item in items) item.button?.action?.invoke()
        assertEquals(
            listOf(
                "call +49 30 1234567",
                "sendto mailto:anna@example.org",
                "view xmpp:anna@chat.example.org",
                "view https://www.example.org",
                "view geo:0,0?q=Main street 1, 10115 Berlin",
                "sendto mailto:office@example.org",
            ),
            sent.map {
                // Phone sends a TextAction holding the bare number, and mailto rows send a
                // SendToAction. The others send a ViewAction: the https value gets the scheme
                // prefixed, and the address becomes a geo:0,0 query holding the address text. Any
                // other type fails the cast and the test.
                when (it) {
                    is TextAction -> "call " + it.text
                    is SendToAction -> "sendto " + it.uri.scheme + ":" + it.uri.schemeSpecificPart
                    else -> "view " + (it as ViewAction).uri.scheme + ":" + it.uri.schemeSpecificPart
                }
            }
        )
    }
}
