package unnamed

import androidx.work.Logger

/** WorkManager's Logger: d() is Logger.get(), a() logs at debug level, c() at error level. */
class mz0 private constructor(private val logger: Logger) {
    fun a(tag: String, message: String) = logger.debug(tag, message)

    fun c(tag: String, message: String, throwable: Throwable) = logger.error(tag, message, throwable)

    companion object {
        @JvmStatic fun d() = mz0(Logger.get())
    }
}
