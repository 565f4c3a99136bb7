package unnamed

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo

// WorkManager's WorkSpec record in the 25-field form CommonUtils copies; as a WorkSpecHolder it holds the real
// androidx.work WorkSpec of the same fields (2.9.1 has no traceTag and backOffOnSystemInterruptions).
class WorkSpec(
    val id: String,
    val state: WorkInfo.State,
    val workerClassName: String,
    val inputMergerClassName: String,
    val input: WorkData,
    val output: WorkData,
    val initialDelay: Long,
    val intervalDuration: Long,
    val flexDuration: Long,
    val constraints: Constraints,
    val runAttemptCount: Int,
    val backoffPolicy: BackoffPolicy,
    val backoffDelayDuration: Long,
    val lastEnqueueTime: Long,
    val minimumRetentionDuration: Long,
    val scheduleRequestedAt: Long,
    val expedited: Boolean,
    val outOfQuotaPolicy: OutOfQuotaPolicy,
    val periodCount: Int,
    val generation: Int,
    val nextScheduleTimeOverride: Long,
    val nextScheduleTimeOverrideGeneration: Int,
    val stopReason: Int,
    val traceTag: String?,
    val backOffOnSystemInterruptions: Boolean?,
) : WorkSpecHolder(
    androidx.work.impl.model.WorkSpec(
        id, state, workerClassName, inputMergerClassName, input.data, output.data, initialDelay, intervalDuration,
        flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
        minimumRetentionDuration, scheduleRequestedAt, expedited, outOfQuotaPolicy, periodCount, generation,
        nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason,
    )
)
