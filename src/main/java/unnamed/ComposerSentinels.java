package unnamed;

/** Composer.Empty under the name MainScreenContent reads (see ur). */
public interface ComposerSentinels extends ur {
    Object EMPTY = a;
}
