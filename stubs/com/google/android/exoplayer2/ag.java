/*
 * Each media3 event is passed to the matching z.a callback, and a seek discontinuity also calls
 * its a(); the tests read the public player field to check that p() released it.
 */
package com.google.android.exoplayer2;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.i.s;
import com.google.android.exoplayer2.k.g;

/**
 * Stand-in for the shrunken player: every call is handed on to a media3 ExoPlayer, and its events
 * reach the z.a listeners.
 */
public class ag implements z {
    /** The media3 player underneath; PlayerView hands it its surface. */
    public final ExoPlayer player;

    ag(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void a(final z.a listener) {
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                listener.a(player.getPlayWhenReady(), playbackState);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                listener.a(playWhenReady, player.getPlaybackState());
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listener.a(new ah(timeline), player.getCurrentManifest(), reason);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                listener.a(new s(tracks), new g(tracks));
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.b(isLoading);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.b(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                listener.a(shuffleModeEnabled);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.a(new i_2(error));
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                listener.a_(reason);
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    listener.a();
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                listener.a(new x(playbackParameters));
            }
        });
    }

    /** Prepares the source; resetPosition drops a pending seek, resetState the player's last state. */
    public void a(k source, boolean resetPosition, boolean resetState) {
        // With resetState the player is stopped and emptied before the new source is set and
        // prepared.
        if (resetState) {
            player.stop();
            player.clearMediaItems();
        }
        player.setMediaSource(source.source, resetPosition);
        player.prepare();
    }

    @Override
    public void a(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void a(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    @Override
    public boolean l() {
        return player.getPlayWhenReady();
    }

    @Override
    public int r() {
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public long t() {
        return player.getCurrentPosition();
    }

    public void p() {
        player.release();
    }
}
