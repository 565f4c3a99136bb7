package unnamed;

import kotlin.coroutines.Continuation;

/** A continuation (see ContinuationImpl). */
public interface Resumable extends Continuation<Object> {
}
