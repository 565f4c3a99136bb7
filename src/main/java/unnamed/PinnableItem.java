/*
 * Reference-counted pin for one item. The first pin adds the item to its owner's pinnedItems and
 * pins the parent read from parentState, and the matching last release undoes both.
 */
package unnamed;

public final class PinnableItem {
    public final Object key;
    public final PinOwner owner;
    public int index;
    public int pinCount;
    public PinnableItem parentItem;
    public final MutableState parentState = ValueFactory.stateOf(null);
    public boolean isDisposed;

    public PinnableItem(Object obj, PinOwner pinOwner) {
        this.key = obj;
        this.owner = pinOwner;
        this.index = -1;
    }

    public final PinnableItem pin() {
        if (isDisposed) {
            Logger.error("Pin should not be called on an already disposed item ");
        }
        // Only the step from 0 to 1 registers the item and pins the parent, so pinning twice and
        // releasing once keeps it pinned with a count of 1.
        if (pinCount == 0) {
            owner.pinnedItems.add(this);
            PinnableItem parent =
                    (PinnableItem) parentState.getValue();
            parentItem = parent;
            if (parent != null) {
                parent.pin();
            }
        }
        pinCount++;
        return this;
    }

    public final void release() {
        if (isDisposed) {
            return;
        }
        if (pinCount <= 0) {
            Logger.error("Release should only be called once");
        }
        int i = pinCount - 1;
        pinCount = i;
        if (i == 0) {
            owner.pinnedItems.remove(this);
            // Releases the parent captured at pin time, not the current value of parentState, so
            // the parent that was pinned is the one released.
            PinnableItem pinnableItem = parentItem;
            if (pinnableItem != null) {
                pinnableItem.release();
            }
            parentItem = null;
        }
    }
}
