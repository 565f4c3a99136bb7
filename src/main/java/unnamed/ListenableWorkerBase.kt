package unnamed

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** WorkManager's ListenableWorker: d is whether it was already started. */
abstract class ListenableWorkerBase(context: Context, parameters: WorkerParameters) : ListenableWorker(context, parameters) {
    val d: Boolean
        @SuppressLint("RestrictedApi") get() = isUsed
}
