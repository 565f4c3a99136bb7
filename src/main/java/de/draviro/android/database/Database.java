/*
 * Defines the SQLite schema by hand as two parallel arrays, table names and their CREATE
 * statements, and drives Room through an explicit open delegate. Room calls createAllTables on a
 * new file, onPreMigrate and onValidateSchema around migrations, and onOpen to start the
 * invalidation tracker, which watches every table in TABLES. DAOs are built lazily, one per
 * database instance, and p runs a caller's function inside one transaction. Migrations reuse
 * create to add tables by name.
 */
package de.draviro.android.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import unnamed.AddressDao;
import unnamed.CallLogDao;
import unnamed.ContactInfoDao;
import unnamed.CustomerDao;
import unnamed.EntityDao;
import unnamed.LoggedPhoneCallDao;
import unnamed.PhoneAccountDao;
import unnamed.RelatedEntityDao;

/**
 * The app's Room database "draviro" (schema version 4), with the parts Room's annotation processor
 * would generate written out: the tables, the open delegate, the invalidation tracker, the DAOs.
 * Opened through AppServices.getDatabase / DatabaseProvider (builder DatabaseBuilder, DatabaseMigrations.all).
 */
public class Database extends RoomDatabase {
    /**
     * The schema version Room records in the file; a file with a lower version must be migrated up
     * to it.
     */
    public static final int VERSION = 4;
    /**
     * Written into room_master_table and passed as both the current and the legacy identity hash,
     * so a file that stores a different hash fails Room's identity check on open.
     */
    static final String HASH = "draviro-4";

    /** Table names, and the CREATE statement of each at index i. */
    public static final String[] TABLES = {"configuration", "customer", "customer_role", "entity_group", "salutation",
            "contact_type", "entity", "contact_info", "address", "related_entity", "logged_phone_call", "phone_account_upload_configuration"};
    /**
     * CREATE[i] belongs to TABLES[i]; adding a table to one array but not the other makes create
     * run the wrong statement.
     */
    static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `configuration` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `customer` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `customer_role` (`customer_id` INTEGER NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`customer_id`, `role`))",
            "CREATE TABLE IF NOT EXISTS `entity_group` (`id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `salutation` (`id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `contact_type` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri_schema` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `entity` (`id` INTEGER NOT NULL, `owner_id` INTEGER, `group_id` INTEGER, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `birthdate` TEXT, `salutation_id` INTEGER, `title` TEXT, `organization` TEXT, `usergroup` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `contact_info` (`id` INTEGER NOT NULL, `entity1` INTEGER NOT NULL, `entity2` INTEGER, `contact_type_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER NOT NULL, `entity1` INTEGER NOT NULL, `entity2` INTEGER, `contact_type_id` INTEGER NOT NULL, `additional` TEXT NOT NULL, `street` TEXT NOT NULL, `city` TEXT NOT NULL, `country` TEXT NOT NULL, `zipcode` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `related_entity` (`id` INTEGER NOT NULL, `entity1` INTEGER NOT NULL, `entity2` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `logged_phone_call` (`id` TEXT NOT NULL, `kind` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `start` INTEGER NOT NULL, `wait` INTEGER NOT NULL, `length` INTEGER NOT NULL, `status` TEXT NOT NULL, `synced` INTEGER NOT NULL, `entity_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `phone_account_upload_configuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `component_name` TEXT NOT NULL, `os_handle_id` TEXT NOT NULL, `label` TEXT NOT NULL, `upload_entity_id` INTEGER NOT NULL, UNIQUE(`component_name`, `os_handle_id`))",
    };

    /** Creates the named tables (DatabaseMigrations adds them this way). */
    public static void create(SQLiteConnection connection, String... tables) {
        // Tables are created in the order given; IF NOT EXISTS turns a table that already exists
        // into a no-op rather than an error.
        for (String table : tables) {
            // A name that is not in TABLES gives index -1 and throws
            // ArrayIndexOutOfBoundsException, so only listed names may be passed.
            SQLite.execSQL(connection, CREATE[java.util.Arrays.asList(TABLES).indexOf(table)]);
        }
    }

    /**
     * Each DAO below is created on first request and then reused; the synchronized getters keep
     * two threads from building two instances.
     */
    private CustomerDao customerDao;
    private PhoneAccountDao phoneAccountDao;
    private LoggedPhoneCallDao callLogDao;
    private RelatedEntityDao relatedEntityDao;
    private EntityDao entityDao;
    private ContactInfoDao contactInfoDao;
    private AddressDao addressDao;

    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        return new RoomOpenDelegate(VERSION, HASH, HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // Creates every table first, then Room's bookkeeping table, whose single row with
                // id 42 holds the identity hash.
                create(connection, TABLES);
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // Drops only the app's tables; room_master_table stays, and createAllTables later
                // rewrites its row.
                for (String table : TABLES) {
                    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
                // Nothing beyond the tables.
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Runs on every open so that observers of these tables are told about writes.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Room's usual step before migrating; none of the tables here is a full-text
                // table.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
                // No FTS or views to restore.
            }

            @Override
            public ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Every table must exist after a migration.
                try (androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'table'")) {
                    // Collects the name of every table in the file, Room's own tables included.
                    java.util.Set<String> found = new java.util.HashSet<>();
                    while (statement.step()) {
                        found.add(statement.getText(0));
                    }
                    // Checks tables in TABLES order and reports the first one missing; extra
                    // tables and column definitions are not checked.
                    for (String table : TABLES) {
                        if (!found.contains(table)) {
                            return new ValidationResult(false, "missing table " + table);
                        }
                    }
                }
                // Reached only when every listed table was found.
                return new ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow or view tables; every entry in TABLES is tracked by its name.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        // false: there are no foreign keys to defer while the tables are emptied.
        performClear(false, TABLES);
    }

    /** Runs fn in one transaction and returns its result. */
    public Object p(Function0 fn) {
        // Returns fn's result from the transaction; if fn throws, Room rolls the transaction back
        // and the exception propagates.
        return runInTransaction((java.util.concurrent.Callable<Object>) fn::invoke);
    }

    /** The configuration table (settings by key). */
    public synchronized CustomerDao customerDao() {
        return customerDao != null ? customerDao : (customerDao = new CustomerDao(this));
    }

    public synchronized PhoneAccountDao phoneAccountDao() {
        return phoneAccountDao != null ? phoneAccountDao : (phoneAccountDao = new PhoneAccountDao(this));
    }

    /** logged_phone_call; the same DAO as loggedPhoneCallDao(). */
    public synchronized CallLogDao callLogDao() {
        // Delegates to loggedPhoneCallDao, so both getters share one field and return the same
        // instance.
        return loggedPhoneCallDao();
    }

    public synchronized LoggedPhoneCallDao loggedPhoneCallDao() {
        return callLogDao != null ? callLogDao : (callLogDao = new LoggedPhoneCallDao(this));
    }

    public synchronized RelatedEntityDao relatedEntityDao() {
        return relatedEntityDao != null ? relatedEntityDao : (relatedEntityDao = new RelatedEntityDao(this));
    }

    public synchronized EntityDao entityDao() {
        return entityDao != null ? entityDao : (entityDao = new EntityDao(this));
    }

    public synchronized ContactInfoDao contactInfoDao() {
        return contactInfoDao != null ? contactInfoDao : (contactInfoDao = new ContactInfoDao(this));
    }

    public synchronized AddressDao addressDao() {
        return addressDao != null ? addressDao : (addressDao = new AddressDao(this));
    }
}
