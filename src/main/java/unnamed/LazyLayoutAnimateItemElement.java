/*
 * Modifier element that carries three animation specs for lazy layout items. create copies them
 * into a new LazyLayoutAnimateItemNode, and update writes them into an existing one. equals and
 * hashCode compare the same three specs, so equal elements can be recognised.
 */
package unnamed;

public final class LazyLayoutAnimateItemElement extends ModifierNodeElement {
    public final AnimationSpec fadeInSpec;
    public final AnimationSpec placementSpec;
    public final AnimationSpec fadeOutSpec;

    public LazyLayoutAnimateItemElement(
            AnimationSpec animationSpec,
            AnimationSpec animationSpec2,
            AnimationSpec animationSpec3
    ) {
        this.fadeInSpec = animationSpec;
        this.placementSpec = animationSpec2;
        this.fadeOutSpec = animationSpec3;
    }

    /**
     * Equal when it is the same object, or another element of this class whose three specs are
     * each equal. A null or an object of another type gives false.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LazyLayoutAnimateItemElement) {
                LazyLayoutAnimateItemElement lazyLayoutAnimateItemElement =
                        (LazyLayoutAnimateItemElement) obj;
                if (fadeInSpec.equals(lazyLayoutAnimateItemElement.fadeInSpec)) {
                    if (placementSpec.equals(lazyLayoutAnimateItemElement.placementSpec)
                            && fadeOutSpec.equals(lazyLayoutAnimateItemElement.fadeOutSpec)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final ModifierNode create() {
        LazyLayoutAnimateItemNode node = new LazyLayoutAnimateItemNode();
        node.fadeInSpec = fadeInSpec;
        node.placementSpec = placementSpec;
        node.fadeOutSpec = fadeOutSpec;
        return node;
    }

    /**
     * Overwrites the node's specs in place rather than making a new node. The cast assumes the
     * node came from create.
     */
    public final void update(ModifierNode modifierNode) {
        LazyLayoutAnimateItemNode lazyLayoutAnimateItemNode =
                (LazyLayoutAnimateItemNode) modifierNode;
        lazyLayoutAnimateItemNode.fadeInSpec = fadeInSpec;
        lazyLayoutAnimateItemNode.placementSpec = placementSpec;
        lazyLayoutAnimateItemNode.fadeOutSpec = fadeOutSpec;
    }

    /**
     * Combines the spec hashes in field order with multiplier 31, so hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026.
     */
    public final int hashCode() {
        return fadeOutSpec.hashCode()
                + ((placementSpec.hashCode() + (fadeInSpec.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "LazyLayoutAnimateItemElement(fadeInSpec="
                + fadeInSpec
                + ", placementSpec="
                + placementSpec
                + ", fadeOutSpec="
                + fadeOutSpec
                + ")";
    }
}
