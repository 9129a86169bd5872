/*
 * Each call builds a fresh media3 ExoPlayer wrapped in ag.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.k.c;

/** Stand-in for the shrunken player factory: builds a media3 ExoPlayer. */
public final class k_2 {
    private k_2() {
    }

    public static ag a(Context context) {
        return new ag(new ExoPlayer.Builder(context).build());
    }

    public static ag a(Context context, c trackSelectionFactory) {
        return new ag(new ExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context, trackSelectionFactory))
                .build());
    }
}
