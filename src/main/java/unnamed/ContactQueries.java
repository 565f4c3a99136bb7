/*
 * Finds the entities that own a phone number by scanning every tel contact info inside
 * SharedFunctions.performBlocking and testing each with PhoneNumberUtils.compare, which a plain
 * SQL string match could not do. Results come in entity id order, one per entity.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import de.draviro.android.database.Database;

/** Looks up the synced contacts that own a phone number. */
public final class ContactQueries {
    private ContactQueries() {
    }

    /**
     * The contacts (entity id and label) with a tel contact info that is the same number, compared
     * as Android compares numbers (formatting and a trunk or country prefix aside).
     */
    public static List<ContactInfo> findByPhoneNumber(Database database, String number) {
        return (List<ContactInfo>) SharedFunctions.performBlocking(database, true, false, connection -> {
            Set<Long> seen = new LinkedHashSet<>();
            List<ContactInfo> found = new ArrayList<>();
            try (SQLiteStatement s = ((SupportDatabase) connection).connection.prepare(
                    "SELECT entity.id, entity.label, contact_info.info FROM contact_info JOIN contact_type ON (contact_info.contact_type_id = contact_type.id) JOIN entity ON (entity.id = contact_info.entity1) WHERE contact_type.uri_schema = ? ORDER BY entity.id")) {
                s.bindText(1, "tel");
                while (s.step()) {
                    // add runs only after compare succeeds, so non-matching rows never mark an
                    // entity, and an entity with two matching numbers yields one entry.
                    if (PhoneNumberUtils.compare(number, s.getText(2)) && seen.add(s.getLong(0))) {
                        found.add(new ContactInfo(s.getLong(0), s.getText(1)));
                    }
                }
            }
            // Empty, never null, when nothing matches.
            return found;
        });
    }
}
