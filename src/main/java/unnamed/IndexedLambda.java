package unnamed;

/** Merged Function0, by kind. 19: runs a DatabaseOperation (inside Database.p's transaction). */
public final class IndexedLambda implements jg0 {
    public final int kind;
    public final Object captured;

    public IndexedLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 19:
                ((DatabaseOperation) captured).run();
                return ce2.a;
            default:
                throw new IllegalArgumentException("IndexedLambda kind " + kind);
        }
    }
}
