/*
 * Takes a display name out of a call handle by three rules in order. First, text before '<' is
 * used. Otherwise empty or phone-number input gives null. Otherwise the text before '@' is used,
 * or the whole value if there is no '@'.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;

/**
 * Reads the caller's name out of a call handle that carries one instead of a plain number: a SIP
 * style address "alice@example.org" or "Alice <sip:alice@example.org>" gives "alice" or "Alice".
 * A plain number gives no text.
 */
public final class NameParser {
    public final Object text;

    private NameParser(String text) {
        this.text = text;
    }

    public static NameParser parse(String number) {
        String value = number.trim();
        int angle = value.indexOf('<');
        // angle > 0 requires text before the bracket; a handle that starts with '<' falls through
        // to the later rules.
        if (angle > 0) {
            return new NameParser(value.substring(0, angle).replace("\"", "").trim());
        }
        // stripSeparators drops spaces and dashes first, so "+1 555-0100" is recognised as a
        // number.
        if (value.isEmpty() || PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(value))) {
            return new NameParser(null);
        }
        int at = value.indexOf('@');
        return new NameParser(at > 0 ? value.substring(0, at) : value);
    }
}
