package com.google.android.exoplayer2;

/**
 * Stand-in for the shrunken player interface: the members that the notification stand-in needs of
 * a player. ag implements it over a media3 ExoPlayer.
 */
public interface z {

    void a(z.a listener);

    void a(boolean playWhenReady);

    void a(int windowIndex, long positionMs);

    boolean l();

    int r();

    long t();

    /**
     * Stand-in for the player's event listener. Every method is a default one, so a listener
     * overrides only the events it wants; ag routes the media3 Player.Listener callbacks here.
     */
    interface a {
        default void a(ah timeline, Object manifest, int reason) {
        }

        default void a(com.google.android.exoplayer2.i.s trackGroups, com.google.android.exoplayer2.k.g trackSelections) {
        }

        default void b(boolean isLoading) {
        }

        /** playbackState: 1 idle, 2 buffering, 3 ready, 4 ended (media3's numbers). */
        default void a(boolean playWhenReady, int playbackState) {
        }

        default void b(int repeatMode) {
        }

        default void a(boolean shuffleModeEnabled) {
        }

        default void a(i_2 error) {
        }

        default void a_(int reason) {
        }

        default void a(x playbackParameters) {
        }

        /** A seek has been processed. */
        default void a() {
        }
    }
}
