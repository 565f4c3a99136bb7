package unnamed;

/** Compose's Composer.Empty (the empty-slot sentinel); ComposerSentinels.EMPTY, ComposerKt.Empty, ComposerValues.EMPTY. */
public interface ur {
    Object a = androidx.compose.runtime.Composer.Companion.getEmpty();
}
