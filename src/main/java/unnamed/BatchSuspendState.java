/*
 * Holds the suspended locals of BatchSender.send between resumptions; on resume it stores the
 * result, marks the label and re-enters send with itself.
 */
package unnamed;

public final class BatchSuspendState extends SuspendFrame {
    public BatchCursor cursor;
    public int index;
    public Object[] items;
    public int count;
    public Object result;
    public int label;
    public final BatchSender owner;

    public BatchSuspendState(BatchSender owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null first argument is passed because the frame itself carries the state.
        return this.owner.send(null, this);
    }
}
