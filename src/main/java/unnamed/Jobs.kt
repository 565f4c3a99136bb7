package unnamed

import kotlinx.coroutines.cancelAndJoin

/** Job helpers as the code calls them. */
object Jobs {
    /** Cancels the job and suspends until it has finished. */
    @JvmStatic
    suspend fun cancelAndWait(job: kotlinx.coroutines.Job) = job.cancelAndJoin()
}
