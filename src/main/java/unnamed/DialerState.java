package unnamed;

/** State of DialerBinder: Stopped, Unbound, Binding (callbacks wait) or Bound (the dialer's service). */
public abstract sealed class DialerState permits DialerStateStopped, DialerStateUnbound, DialerStateBinding, DialerStateBound {
}
