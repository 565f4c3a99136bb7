/*
 * Holds one shared dispatcher instance, created at class load; it carries no state or behavior.
 */
package dispatch;

/** The service's call dispatcher singleton (ListenerService keeps it; nothing dispatches through it yet). */
public final class CallDispatcher {
    public static final CallDispatcher INSTANCE = new CallDispatcher();

    private CallDispatcher() {
    }
}
