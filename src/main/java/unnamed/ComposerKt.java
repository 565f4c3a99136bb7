package unnamed;

/** Composer.Empty under the name SwitchLambda reads (see ur). */
public interface ComposerKt extends ur {
    Object Empty = a;
}
