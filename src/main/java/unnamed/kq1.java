package unnamed;

/** FailureHolder (Result.Failure) under its short name. */
public final class kq1 extends FailureHolder {
    public kq1(Throwable exception) {
        super(exception);
    }
}
