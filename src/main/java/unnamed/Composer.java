/*
 * Adds nothing; the package-private constructor keeps subclasses inside this package.
 */
package unnamed;

/** The composer under the name SwitchLambda and CommonUtils.kt use (see ComposerBase). */
public abstract class Composer extends ComposerBase {
    Composer(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
