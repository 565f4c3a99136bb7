/*
 * Thin forwards to kotlin.collections for building lists, sizes, copying and joining, plus a
 * layout-node lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** kotlin.collections helpers under the names the code calls. */
public final class ListUtils {
    private ListUtils() {
    }

    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static List listOf(Object[] elements) {
        // Gives a fixed-size list view backed by the array, so writes to the array show through
        // the list.
        return ArraysKt.asList(elements);
    }

    public static ArrayList arrayListOf(Object[] elements) {
        // Copies the elements into a new ArrayList, so the array is not shared with it.
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    public static int size(Iterable iterable) {
        // Gives a Collection's size and 10 for any other Iterable, a capacity guess rather than a
        // count. A 3-element Set gives 3.
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static boolean addAll(Collection target, Iterable elements) {
        return kotlin.collections.CollectionsKt.addAll(target, elements);
    }

    public static Collection toCollection(Iterable source, Collection target) {
        return kotlin.collections.CollectionsKt.toCollection(source, target);
    }

    public static Object first(List list) {
        // Throws NoSuchElementException on an empty list.
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** joinToString with Kotlin's defaults for the arguments the mask marks. */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        // Bits 1, 2, 4 and 32 choose the defaults for separator, prefix, postfix and transform.
        // limit is always -1 and truncated always "...". With mask 38 and separator "; ", [1, 2]
        // joins to "1; 2".
        return kotlin.collections.CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1,
                "...",
                (mask & 32) != 0 ? null : transform);
    }

    // CommonUtils' isPointInBounds: the layout node of a drag-and-drop node (Compose's requireLayoutNode).
    public static LayoutNode.Layout requireLayoutNode(LayoutNode node) {
        // Returns the node's layout exactly as getLayout gives it.
        return node.getLayout();
    }
}
