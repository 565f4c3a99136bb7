/*
 * Keeps a store, a FixedBuffer created with 9 and two ChannelIds (1 and 2), and passes each
 * submitted action to the store by wrapping it in an ActionTask and running that task through
 * ScopeRunner.
 */
package unnamed;

public final class ActionHolder {

    public final ScopeOwner store;

    public final FixedBuffer pending;
    public final ChannelId primaryChannel;
    public final ChannelId secondaryChannel;

    public ActionHolder(ScopeOwner store) {
        this.store = store;
        this.pending = new FixedBuffer(9);
        this.primaryChannel = new ChannelId(1);
        this.secondaryChannel = new ChannelId(2);
    }

    /**
     * Wraps the action in a task and hands it to the store.
     */
    public final void submit(PendingAction action) {
        ActionTask dispatchAction = new ActionTask(this, action, 1);
        ScopeRunner.run(this.store, false, true, dispatchAction);
    }
}
