// Stand-in for the MSA library loader, written for this project: there is no native part to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
