package com.google.android.exoplayer2.i;

import androidx.media3.common.Tracks;

/** Stand-in for the shrunken track groups event argument: holds media3's Tracks. */
public class s {
    public final Tracks tracks;

    public s(Tracks tracks) {
        this.tracks = tracks;
    }
}
