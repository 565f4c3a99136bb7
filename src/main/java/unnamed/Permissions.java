/*
 * A static pass-through to ContextCompat.checkSelfPermission. The result is
 * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat.checkSelfPermission (0: granted). */
public final class Permissions {
    private Permissions() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
