package unnamed

import androidx.work.Logger

/** WorkManager's Logger: d() is Logger.get(), a() logs at debug level. */
class mz0 private constructor(private val logger: Logger) {
    fun a(tag: String, message: String) = logger.debug(tag, message)

    companion object {
        @JvmStatic fun d() = mz0(Logger.get())
    }
}
