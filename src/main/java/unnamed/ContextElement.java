package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A coroutine context element (kotlin's CoroutineContext.Element). */
public interface ContextElement extends CoroutineContext.Element {
}
