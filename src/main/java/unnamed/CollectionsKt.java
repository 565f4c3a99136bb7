/*
 * Static helper returning a Collection's size, or 10 for any other Iterable: a three-element list
 * gives 3, while a plain Iterable gives 10.
 */
package unnamed;

/** kotlin.collections helpers under the names the code calls. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** The collection's size when it has one, else 10. */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
