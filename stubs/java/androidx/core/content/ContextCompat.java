// Stand-in for androidx.core.content.ContextCompat, written for this project: hands the call to
// the platform API.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23; the library also handles older levels.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
