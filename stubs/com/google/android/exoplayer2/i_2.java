package com.google.android.exoplayer2;

import androidx.media3.common.PlaybackException;

/** Stand-in for the shrunken playback error: carries media3's PlaybackException as its cause. */
public class i_2 extends Exception {
    i_2(PlaybackException cause) {
        super(cause);
    }
}
