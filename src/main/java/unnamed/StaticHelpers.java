/*
 * Static adapters for Java callers. createFlow casts query to a one-argument function and calls it
 * with each Room connection wrapped in SupportDatabase, and Room's FlowUtil re-runs it when the
 * tables change. listOf returns Kotlin's read-only single-element list.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;

import kotlin.jvm.functions.Function1;

/** Merged static helpers. createFlow: Room's createFlow, re-running the query whenever one of the tables changes. */
public class StaticHelpers {
    public static SimpleFlow createFlow(RoomDatabase database, String[] tables, Object query) {
        Function1 block = (Function1) query;
        return new SimpleFlow(FlowUtil.createFlow(database, false, tables, connection -> block.invoke(new SupportDatabase(connection))));
    }

    // settings: listOf(element).
    public static java.util.List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
