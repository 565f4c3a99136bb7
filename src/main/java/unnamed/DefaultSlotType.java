/*
 * SlotType subclass with one shared default instance built with size 3.
 */
package unnamed;

public final class DefaultSlotType extends SlotType {

    public static final DefaultSlotType defaultInstance = new DefaultSlotType(3);

    public DefaultSlotType(int size) {
        super(size);
    }
}
