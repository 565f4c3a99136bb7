/*
 * Draws a translucent overlay on top of a node's content to show interaction. draw() reads
 * isPressed, isFocused and isHovered on every call to pick the overlay strength. onAttach launches
 * a task with this node in the node's own coroutine scope.
 */
package unnamed;

public final class IndicationNode extends Modifier2 implements DrawNode {
    public final InteractionSource interactionSource;
    public boolean isFocused;
    public boolean isHovered;
    public boolean isPressed;

    public IndicationNode(InteractionSource interactionSource) {
        this.interactionSource = interactionSource;
    }

    @Override
    public final void draw(DrawScope drawScope) {
        // Content is drawn first so the overlay lands on top of it.
        drawScope.drawContent();
        PaintContent paintContent = drawScope.paintContent;
        // Stronger overlay while pressed, lighter one while focused or hovered
        if (this.isPressed) {
            PaintContent.drawRect(0.0f, 122, Colors.withAlpha(0.3f, Colors.overlay), paintContent.getSize(), drawScope);
        } else if (this.isFocused || this.isHovered) {
            PaintContent.drawRect(0.0f, 122, Colors.withAlpha(0.1f, Colors.overlay), paintContent.getSize(), drawScope);
        }
    }

    @Override
    public final void onAttach() {
        CoroutineBuilders.launch(getCoroutineScope(), null, null, new SuspendTask(1, null, this), 3);
    }
}
