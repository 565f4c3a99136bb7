/*
 * Resumption frame for SuspendingTask.execute, holding seven generic locals and a flow owner
 * between suspensions. On resume it stores the result, marks the label and calls execute with
 * itself, returning its result.
 */
package unnamed;

public final class SuspendStateMachine extends SuspendFrame {
    public Object firstLocal;
    public TaskState flowOwner;
    public Object fourthLocal;
    public Object fifthLocal;
    public Object seventhLocal;
    public int label;
    public Object sixthLocal;
    public final SuspendingTask owner;
    public Object result;
    public Object secondLocal;
    public Object thirdLocal;

    public SuspendStateMachine(SuspendingTask owner, BaseFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
