package com.google.android.exoplayer2.m;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Stand-in for the shrunken utilities: the SDK level, and starting a foreground service. */
public final class ae {
    public static final int a_4 = Build.VERSION.SDK_INT;

    private ae() {
    }

    public static ComponentName a(Context context, Intent intent) {
        return a_4 >= 26 ? context.startForegroundService(intent) : context.startService(intent);
    }
}
