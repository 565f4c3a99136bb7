/*
 * Follows the store's current entity selection forever and keeps one background job running for
 * it. Before the loop it builds shared flows once: an entity query, a loader flow and a results
 * pipeline that starts from a mutable draft value. A NewEntitySelection launches a DraftWatcher
 * with these flows, and an ExistingEntitySelection launches an EntityLoader on four per-entity
 * database queries. Each job gets its own channel. When a selection arrives that the branch does
 * not keep, it is written to store.selection and the job is cancelled, so the loop picks the
 * branch for the new selection.
 */
package unnamed

class EntityRefresher(
    private val store: EntityStore,
) {
    suspend operator fun invoke(scope: TaskScope) {
        val database = store.database
        // Loading is set to true before any flow is built, and this method never sets it back to
        // false.
        store.loading.set(true)
        val entities = QueryFlows.observe(
            database.entityDao().database,
            arrayOf("configuration", "customer", "entity"),
            DatabaseQueryTask(17),
        )
        val started = StartPolicies.eagerly
        val sharedEntities = CoreKit.share(entities, scope, started)
        val sharedLoader = CoreKit.share(FlowSource(4, LoaderStep(2, null, 0)), scope, started)
        // The draft starts as null and is republished for every NewEntitySelection, which drives
        // the draftFlow pipeline below without rebuilding it.
        val draft = CoreKit.mutableValue(null)
        val draftFlow = CoreKit.wrap(ValueSource(draft, 1))
        val mapped = MappedFlow(DatabaseQueryTask(20), draftFlow, null)
        val chained = CoreKit.chain(FlowSource(0, mapped), ScopedStep(1, null, store))
        val normalized = CommonOps.normalize(CombinedFlow(chained, ScopedStep(0, null, scope), null, 1))
        val combined = CombinedFlow(normalized, CombineStep(3, null, 1), null, 0)
        val cached = CachedFlow(FlowSource(4, combined), 0)
        val scanned = ScanFlow(ReduceStep(2, null, 1), cached)
        val results = CoreKit.share(CatchingFlow(scanned, FinishStep(3, null, 0)), scope, StartPolicies.lazily)
        // The outer loop has no break, so the method ends only by an exception, such as
        // cancellation of the calling coroutine.
        while (true) {
            when (val selection = store.selection) {
                is NewEntitySelection -> {
                    val channel = Channels.open(0, 7, null)
                    val handler = SelectionHandler(channel, selection, draft, 1)
                    // The draft is published before the watcher is launched, so the watcher's
                    // first value belongs to this selection.
                    draft.publish(selection.draft)
                    val job = Launcher.launch(
                        scope,
                        null,
                        null,
                        DraftWatcher(sharedEntities, sharedLoader, draft, store, selection, results, handler, channel, scope, null),
                        3,
                    )
                    // Selections with the same key only update the draft; anything else restarts the watcher
                    while (true) {
                        val next = channel.receive() as EntitySelection
                        // The store is updated before the branch is chosen, so after the break the
                        // outer when dispatches on this new selection.
                        store.selection = next
                        if (next is NewEntitySelection && ValueChecks.areEqual(next.key, selection.key)) {
                            draft.publish(next.draft)
                        } else {
                            break
                        }
                    }
                    // Waiting for the old watcher to stop ensures it has finished before the next
                    // branch launches another job.
                    Jobs.cancelAndWait(job)
                }
                is ExistingEntitySelection -> {
                    val channel = Channels.open(0, 7, null)
                    val entityDao = database.entityDao()
                    val entityId = selection.entityId
                    // The four queries are keyed by entityId and re-emit when any table listed
                    // next to them changes.
                    val entity = QueryFlows.observe(
                        entityDao.database,
                        arrayOf("entity", "entity_group", "salutation"),
                        QueryLambda(entityId, entityDao),
                    )
                    val contactInfos = QueryFlows.observe(
                        database.contactInfoDao().database,
                        arrayOf("contact_info", "contact_type"),
                        QueryLambda(2, entityId),
                    )
                    val addresses = QueryFlows.observe(
                        database.addressDao().database,
                        arrayOf("address", "contact_type"),
                        QueryLambda(0, entityId),
                    )
                    val relatedEntities = QueryFlows.observe(
                        database.relatedEntityDao().database,
                        arrayOf("entity", "related_entity"),
                        QueryLambda(4, entityId),
                    )
                    val job = Launcher.launch(
                        scope,
                        null,
                        null,
                        EntityLoader(entity, contactInfos, addresses, relatedEntities, store, channel, selection, scope, null),
                        3,
                    )
                    // Any message ends this loader, even an ExistingEntitySelection with the same
                    // id. In that case the queries are rebuilt and the loader is launched again.
                    store.selection = MessageChannel.awaitNext(channel) as EntitySelection
                    Jobs.cancelAndWait(job)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
