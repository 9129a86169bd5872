package com.google.android.exoplayer2;

import androidx.media3.common.Timeline;

/** Stand-in for the shrunken timeline event argument: holds media3's Timeline. */
public class ah {
    public final Timeline timeline;

    ah(Timeline timeline) {
        this.timeline = timeline;
    }
}
