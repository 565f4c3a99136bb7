/*
 * Text context-menu items. Each constant's one argument fills both f and g, so id and order always
 * match.
 */
package unnamed;

/** Compose's text context-menu MenuItemOption: f is the item id, g its order. */
public enum MenuItemOption {
    Copy(0), Paste(1), Cut(2), SelectAll(3), Autofill(4);

    public final int f;
    public final int g;

    MenuItemOption(int id) {
        this.f = id;
        this.g = id;
    }
}
