package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.ag;

/**
 * Stand-in for the player's video view: a plain SurfaceView that the player draws into. It has no
 * playback controls; c() and d() (resume, pause) give the surface back to the player and take it.
 */
public class PlayerView extends SurfaceView {
    private ag player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(ag player) {
        this.player = player;
        c();
    }

    /** There are no controls to show, so the listener hears once that they are gone. */
    public void setControllerVisibilityListener(b.b_2 listener) {
        // The library's view calls this only when its controls change visibility, not once when
        // set.
        listener.a(View.GONE);
    }

    public void c() {
        if (player != null) {
            player.player.setVideoSurfaceView(this);
        }
    }

    public void d() {
        if (player != null) {
            player.player.clearVideoSurfaceView(this);
        }
    }
}
