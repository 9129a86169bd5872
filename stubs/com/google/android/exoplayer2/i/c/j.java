package com.google.android.exoplayer2.i.c;

import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.google.android.exoplayer2.i.MediaSourceFactory;
import com.google.android.exoplayer2.l.l;

/** Stand-in for the shrunken HLS media source: its factory hands on to media3's. */
public final class j {
    private j() {
    }

    public static final class a extends MediaSourceFactory {
        public a(l dataSourceFactory) {
            super(new HlsMediaSource.Factory(dataSourceFactory));
        }
    }
}
