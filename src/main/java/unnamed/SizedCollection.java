package unnamed;

import kotlin.jvm.internal.markers.KMutableSet;

/** Kotlin's marker of a mutable set (KMutableSet), as SizedSet carries it. */
public interface SizedCollection extends KMutableSet {
}
