// Stand-in for androidx.multidex.MultiDex, written for this project. A JVM, and Android 5 and
// later, load every dex file of the app themselves, so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
