package unnamed;

/** A database connection (androidx.sqlite SQLiteConnection) as the queries call it: M() prepares. */
public interface hs1 {
    js1 M(String sql);
}
