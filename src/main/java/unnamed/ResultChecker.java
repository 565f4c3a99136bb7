package unnamed;

/** Result helpers under another name (see vv0). */
public class ResultChecker extends vv0 {
}
