/*
 * Exposes WorkManager's restricted isUsed flag on workers built from this base.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** WorkManager's ListenableWorker: used says whether it was already started. */
abstract class ListenableWorkerBase(context: Context, parameters: WorkerParameters) : ListenableWorker(context, parameters) {
    val used: Boolean
        /**
         * The lint suppression is needed because isUsed is a restricted API. It is read afresh on
         * each access.
         */
        @SuppressLint("RestrictedApi") get() = isUsed
}
