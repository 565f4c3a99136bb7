/*
 * Callback contract that receives each event argument through onEvent.
 */
package unnamed;

public interface AsyncEventListener extends ContextElement {

    void onEvent(EventArgument argument);
}
