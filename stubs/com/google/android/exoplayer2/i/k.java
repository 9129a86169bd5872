package com.google.android.exoplayer2.i;

import androidx.media3.exoplayer.source.MediaSource;

/** Stand-in for the shrunken media source: holds the media3 MediaSource that ag prepares. */
public class k {
    public final MediaSource source;

    public k(MediaSource source) {
        this.source = source;
    }
}
