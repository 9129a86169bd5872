package com.google.android.exoplayer2.k;

import androidx.media3.common.Tracks;

/** Stand-in for the shrunken track selections event argument: holds media3's Tracks. */
public class g {
    public final Tracks tracks;

    public g(Tracks tracks) {
        this.tracks = tracks;
    }
}
