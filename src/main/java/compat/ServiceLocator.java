/*
 * Looks up an Android system service by its class, delegating the whole lookup to ContextCompat.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat.getSystemService. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static Object get(Context context, Class<?> type) {
        return ContextCompat.getSystemService(context, type);
    }
}
