/*
 * Carries one placement scope, fixed at construction, from FetchRequest down to the children it
 * places.
 */
package unnamed;

/** Holds the placement scope (RequestState) that FetchRequest places its children in. */
public class RequestContext {
    public final RequestState state;

    public RequestContext(RequestState state) {
        this.state = state;
    }
}
