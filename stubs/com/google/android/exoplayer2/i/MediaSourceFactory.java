package com.google.android.exoplayer2.i;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.android.exoplayer2.l.m;

/** What the progressive and HLS factories share: a media3 factory with a load-error policy, making k. */
public class MediaSourceFactory {
    private final MediaSource.Factory factory;

    protected MediaSourceFactory(MediaSource.Factory factory) {
        this.factory = factory;
    }

    public MediaSourceFactory a(m loadErrorHandlingPolicy) {
        // Unlike the library's factories, this takes a policy even after a source is created.
        factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return this;
    }

    public k a(Uri uri) {
        return new k(factory.createMediaSource(MediaItem.fromUri(uri)));
    }
}
