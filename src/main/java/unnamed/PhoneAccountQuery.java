/*
 * Looks up one upload configuration by phone account. apply binds the handle id and the flattened
 * component name, reads at most the first matching row and maps it to a ComponentRecord; with no
 * match it returns null. try-with-resources closes the statement on both paths.
 */
package unnamed;

import android.content.ComponentName;

import androidx.sqlite.SQLiteStatement;

/** The upload configuration of a phone account (handle id and component), or null (kind 1, the only one). */
public final class PhoneAccountQuery implements Condition {
    public final String handleId;
    public final PhoneAccountDao dao;
    public final ComponentName componentName;
    public final int kind;

    public PhoneAccountQuery(String handleId, PhoneAccountDao dao, ComponentName componentName, int kind) {
        this.handleId = handleId;
        this.dao = dao;
        this.componentName = componentName;
        this.kind = kind;
    }

    @Override
    public Object apply(Object connection) {
        try (SQLiteStatement s = ((SupportDatabase) connection).connection.prepare(
                "SELECT `id`, `component_name`, `os_handle_id`, `label`, `upload_entity_id` FROM phone_account_upload_configuration WHERE `os_handle_id` = ? AND `component_name` = ?")) {
            s.bindText(1, handleId);
            // The stored component_name is compared as text, so a row matches only if it was saved
            // in flattenToString's form.
            s.bindText(2, componentName.flattenToString());
            // Columns are read in SELECT order: id, component_name, os_handle_id, label,
            // upload_entity_id. The component text is turned back into a ComponentName.
            return s.step() ? new ComponentRecord(s.getLong(0), ComponentName.unflattenFromString(s.getText(1)), s.getText(2), s.getText(3), s.getLong(4)) : null;
        }
    }
}
