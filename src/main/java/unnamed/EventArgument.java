package unnamed;

/** The argument an AsyncEventListener gets (unidentified). */
public interface EventArgument {
}
