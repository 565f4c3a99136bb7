package unnamed;

/** What DatabaseQuery's upload-entry form is handed (a DAO); it keeps nothing of it. */
public interface RunnerFactory {
}
