/*
 * Resumption frame for StepRunner.runStep: stores the step result, marks the label and re-enters
 * runStep with zero, null and itself.
 */
package unnamed;

public final class StepContinuation extends SuspendFrame {

    public ValueSupplier step;
    public StepBatch batch;
    public Object stepResult;
    public int label;
    public long timeMillis;
    public final StepRunner owner;

    public StepContinuation(StepRunner owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.stepResult = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runStep(0L, null, this);
    }
}
