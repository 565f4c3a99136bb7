/*
 * Level-filtered logger for the work library. Each method forwards to android.util.Log only when
 * the stored level is at or below that method's priority. The shared instance is created on first
 * request with level 3, so debug, info, warning and error messages pass.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger {
    public static final Object lock = new Object();
    public static volatile WorkLogger instance;

    public final int level;

    public WorkLogger(int level) {
        this.level = level;
    }

    public static WorkLogger getInstance() {
        synchronized (lock) {
            // Creation and the read both happen under the lock, so concurrent first callers get
            // the same instance.
            if (instance == null) {
                instance = new WorkLogger(3);
            }
            return instance;
        }
    }

    public static String createTag(String subTag) {
        int subTagLength = subTag.length();
        StringBuilder stringBuilder = new StringBuilder(23);
        stringBuilder.append("WM-");
        // Tags are WM- plus at most 20 characters of subTag, giving at most 23 characters in all;
        // a 25-character subTag keeps only its first 20.
        if (subTagLength >= 20) {
            stringBuilder.append(subTag.substring(0, 20));
        } else {
            stringBuilder.append(subTag);
        }
        return stringBuilder.toString();
    }

    public void debug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void error(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    public void info(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public void warning(String tag, String message) {
        if (level <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    /**
     * Level 75 is above every Log priority, so a logger built this way writes nothing.
     */
    public WorkLogger() {
        this(75);
    }
}
