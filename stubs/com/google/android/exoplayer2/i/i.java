package com.google.android.exoplayer2.i;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.l.l;

/** Stand-in for the shrunken progressive media source: its factory hands on to media3's. */
public final class i {
    private i() {
    }

    public static final class a extends MediaSourceFactory {
        public a(l dataSourceFactory) {
            super(new ProgressiveMediaSource.Factory(dataSourceFactory));
        }
    }
}
