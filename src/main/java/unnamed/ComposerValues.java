package unnamed;

/** Composer.Empty under the name CommonUtils.kt reads (see ur). */
public interface ComposerValues extends ur {
    Object EMPTY = a;
}
