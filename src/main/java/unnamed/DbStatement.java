package unnamed;

/** A prepared statement (androidx.sqlite SQLiteStatement): G() steps, k() reads text, j() binds text (value first). */
public interface DbStatement {
    /**
     * True while a row is ready; false once the results are done.
     */
    boolean G();

    long getLong(int index);

    String k(int index);

    /**
     * The value comes before the index, the reverse of bindText; bind indices start at 1, while
     * column reads start at 0.
     */
    void j(String value, int index);

    boolean isNull(int index);

    void close();
}
