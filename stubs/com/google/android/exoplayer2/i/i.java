package com.google.android.exoplayer2.i;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.l.l;
import com.google.android.exoplayer2.l.m;

/** Stand-in for the shrunken progressive media source: its factory hands on to media3's. */
public final class i {
    private i() {
    }

    public static final class a {
        private final ProgressiveMediaSource.Factory factory;

        public a(l dataSourceFactory) {
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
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
