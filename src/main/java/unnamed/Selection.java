package unnamed;

/** The type of MainActivity model's selection field, which the code declares and never sets. */
public interface Selection {
}
