package unnamed;

import java.util.List;

/** Kotlin's EmptyList under its short name (the same object as EmptyList.INSTANCE). */
public final class s80 {
    public static final List f = EmptyList.INSTANCE;

    private s80() {
    }
}
