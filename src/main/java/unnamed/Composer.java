package unnamed;

/** The composer under the name SwitchLambda and CommonUtils.kt use (see rh0). */
public abstract class Composer extends rh0 {
    Composer(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
