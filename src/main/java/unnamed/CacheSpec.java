/*
 * Declares two ints, a raw Map, a Condition and an execute() action returning nothing, all left to
 * implementers.
 */
package unnamed;

import java.util.Map;

/**
 * A layout's measure result (Compose's MeasureResult) as FetchRequest names it: size, alignment
 * lines, rulers and the placement of the children (execute).
 */
public interface CacheSpec {
    int getPriority();

    int getRetries();

    Map getParams();

    Condition getPrimary();

    void execute();
}
