package com.google.android.exoplayer2.i.c;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.l.l;
import com.google.android.exoplayer2.l.m;

/** Stand-in for the shrunken HLS media source: its factory hands on to media3's. */
public final class j {
    private j() {
    }

    public static final class a {
        private final HlsMediaSource.Factory factory;

        public a(l dataSourceFactory) {
            factory = new HlsMediaSource.Factory(dataSourceFactory);
        }

        public a a(m loadErrorHandlingPolicy) {
            factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        public k a(Uri uri) {
            return new k(factory.createMediaSource(MediaItem.fromUri(uri)));
        }
    }
}
