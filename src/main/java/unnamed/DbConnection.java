/*
 * Names the one call the queries need on a connection: preparing SQL into a DbStatement that the
 * caller steps and then closes.
 */
package unnamed;

/** A database connection (androidx.sqlite SQLiteConnection) as the queries call it: M() prepares. */
public interface DbConnection {
    DbStatement M(String sql);
}
