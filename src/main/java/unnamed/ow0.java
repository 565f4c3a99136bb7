package unnamed;

/** Lifecycle.Event's constants in its order, as LifecycleEventMapping switches over them. */
public enum ow0 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
