/*
 * Runs a prepared SQL query with string arguments and turns each result row into an object, with
 * the row mapping chosen by kind at construction. The two-argument constructor yields IdName rows.
 * The three-argument one yields UploadEntry rows built from a ComponentRecord plus customer
 * columns. apply takes the database as Object, casts it to SupportDatabase, binds args in order,
 * steps through the rows and closes the statement afterwards.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseQuery implements Condition {
    // 0: id/name rows, 1: upload entries joined with customer data
    public final int kind;
    public final String sql;
    public final List args;
    
    public DatabaseQuery(String sql, List args) {
    	this.kind = 0;
        this.sql = sql;
        this.args = args;
    }

    public DatabaseQuery(String query, List args, RunnerFactory factory) {
    	// Sets kind 1, so apply builds UploadEntry rows instead of IdName rows.
    	this.kind = 1;
        this.sql = query;
        this.args = args;
    }

	@Override
	public final Object apply(Object db) {
		// Kind 0 maps id/name rows; every other kind value falls through to the default
		// upload-entry mapping.
		switch (kind) {
			case 0: {
				SupportDatabase db1 = (SupportDatabase) db;
				SupportStatement statement = db1.prepare(this.sql);
	            try {
	                // Bind positions are 1-based, so the first argument goes to parameter 1 and
	                // the second to parameter 2.
	                int index = 1;
	                for (final String arg : (List<String>) this.args) {
	                    statement.bindText(arg, index);
	                    ++index;
	                }
	                // Column positions are looked up by name once, before stepping, and reused for
	                // every row.
	                final int idColumnIndex = CursorUtil.getColumnIndex(statement, "id");
	                final int nameColumnIndex = CursorUtil.getColumnIndex(statement, "name");
	                final ArrayList<IdName> list = new ArrayList<IdName>();
	                while (statement.step()) {
	                    final long id = statement.getLong(idColumnIndex);
	                    final String name = statement.getText(nameColumnIndex);
	                    list.add(new IdName(id, name));
	                }
	                return list;
	            } finally {
	                statement.close();
	            }
			}
			default: {
				SupportDatabase db1 = (SupportDatabase) db;
				final SupportStatement statement2 = db1.prepare(this.sql);
	            try {
	                int index2 = 1;
	                for (final String arg2 : (List<String>) this.args) {
	                    statement2.bindText(arg2, index2);
	                    ++index2;
	                }
	                final int idColumnIndex2 = CursorUtil.getColumnIndex(statement2, "id");
	                final int componentNameColumnIndex = CursorUtil.getColumnIndex(statement2, "component_name");
	                final int osHandleIdColumnIndex = CursorUtil.getColumnIndex(statement2, "os_handle_id");
	                final int labelColumnIndex = CursorUtil.getColumnIndex(statement2, "label");
	                final int uploadEntityIdColumnIndex = CursorUtil.getColumnIndex(statement2, "upload_entity_id");
	                final int customerNameColumnIndex = CursorUtil.getColumnIndex(statement2, "customer_name");
	                final int customerHasPermissionColumnIndex = CursorUtil.getColumnIndex(statement2, "customer_has_permission");
	                final ArrayList<UploadEntry> list2 = new ArrayList<UploadEntry>();
	                while (statement2.step()) {
	                    // A NULL component_name column, or a string that unflattenFromString
	                    // cannot parse, leaves componentName null and aborts the whole query with
	                    // IllegalStateException.
	                    final String componentNameString = !statement2.isNull(componentNameColumnIndex) ? statement2.getText(componentNameColumnIndex) : null;
	                    final ComponentName componentName = componentNameString != null ? ComponentName.unflattenFromString(componentNameString) : null;
	                    if (componentName == null) {
	                        throw new IllegalStateException("Expected NON-NULL 'android.content.ComponentName', but it was NULL.");
	                    }
	                    final ComponentRecord componentRecord = new ComponentRecord(statement2.getLong(idColumnIndex2), componentName, statement2.getText(osHandleIdColumnIndex), statement2.getText(labelColumnIndex), statement2.getLong(uploadEntityIdColumnIndex));
	                    // customer_has_permission is read as a long and treated as a flag: 1 gives
	                    // true and 0 gives false.
	                    list2.add(new UploadEntry(componentRecord, statement2.getText(customerNameColumnIndex), (int)statement2.getLong(customerHasPermissionColumnIndex) != 0));
	                }
	                return list2;
	            } finally {
	                statement2.close();
	            }
			}
		}
		
	}
}
