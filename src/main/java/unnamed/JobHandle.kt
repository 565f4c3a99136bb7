package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/** A kotlinx job under the code's Job type. */
@OptIn(InternalCoroutinesApi::class)
class JobHandle(@JvmField val job: kotlinx.coroutines.Job) : Job, kotlinx.coroutines.Job by job
