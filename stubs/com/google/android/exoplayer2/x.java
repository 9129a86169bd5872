package com.google.android.exoplayer2;

import androidx.media3.common.PlaybackParameters;

/** Stand-in for the shrunken playback parameters event argument: holds media3's PlaybackParameters. */
public class x {
    public final PlaybackParameters parameters;

    x(PlaybackParameters parameters) {
        this.parameters = parameters;
    }
}
