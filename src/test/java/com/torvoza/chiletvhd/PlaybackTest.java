/*
 * Plays the two radio screens against the local StreamServer and checks what the screen shows
 * while the player buffers, plays or fails: each channel's stream is requested and its name
 * toasted, a failed stream brings back the play and report buttons and play retries on a new
 * player, no network only toasts, and an HTTP 500 is retried after one minute in every retry
 * policy. Playback is proved by the URLs the server logged.
 */
package com.torvoza.chiletvhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.android.exoplayer2.ag;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends HostTest {
    static final String ADN_TV = "http://unlimited5-cl.dps.live/adntv/adntv.smil/playlist.m3u8";
    static final String IMAGINA = "http://14073.live.streamtheworld.com/IMAGINAAAC.aac";

    @Test
    public void radioPlaysAdnTvAndShowsTheLoadingBarOnlyWhileBuffering() throws Exception {
        RadioActivity screen = Robolectric.buildActivity(RadioActivity.class).setup().get();
        // The loading bar hides once buffering ends; play stays INVISIBLE while nothing has
        // failed.
        waitUntil(() -> screen.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.INVISIBLE, screen.playButton.getVisibility());
        assertTrue(streams.requests().contains(ADN_TV));
        screen.findViewById(R.id.radio2).performClick();
        // A new channel shows the bar at once, within the tap itself, before any loading has
        // happened.
        assertEquals(View.VISIBLE, screen.loadingBar.getVisibility());
        waitUntil(() -> screen.loadingBar.getVisibility() == View.GONE);
        assertTrue(streams.requests().stream().anyMatch(url -> url.endsWith(".aac")));
    }

    @Test
    public void eachRadioChannelPlaysItsStream() throws Exception {
        RadioActivity screen = Robolectric.buildActivity(RadioActivity.class).setup().get();
        // 16 ids are tried and 16 different URLs must be requested.
        playEachChannel(screen, 16, 16, () -> screen.currentUrl);
    }

    @Test
    public void radioFmPlaysImaginaShowingItsNameAndAnimationWhenReady() throws Exception {
        RadioFmActivity screen = Robolectric.buildActivity(RadioFmActivity.class).setup().get();
        waitUntil(() -> screen.nameView.getVisibility() == View.VISIBLE);
        assertEquals("IMAGINA", screen.nameView.getText().toString());
        assertEquals(View.VISIBLE, screen.loadingAnimation.getVisibility());
        assertNotNull(screen.loadingAnimation.getAnimation());
        assertEquals(Animation.INFINITE, screen.loadingAnimation.getAnimation().getRepeatCount());
        assertTrue(streams.requests().contains(IMAGINA));
    }

    @Test
    public void eachFmStationPlaysItsStream() throws Exception {
        RadioFmActivity screen = Robolectric.buildActivity(RadioFmActivity.class).setup().get();
        // Ids radio1 to radio26 are tried but 24 different URLs are expected: missing ids are
        // skipped and a URL played twice counts once.
        playEachChannel(screen, 26, 24, () -> screen.channelUrl);
    }

    /** Taps every channel in the screen's list: its name shows, and its stream is asked for. */
    private void playEachChannel(Activity screen, int last, int channels, Supplier<String> current)
            throws Exception {
        Set<String> played = new HashSet<>();
        for (int n = 1; n <= last; n++) {
            // A missing id resolves to 0, which finds no view, so the gap is skipped.
            TextView channel = screen.findViewById(screen.getResources().getIdentifier("radio" + n, "id", screen.getPackageName()));
            if (channel == null) {
                continue;
            }
            channel.performClick();
            // trim() makes the stored URL match the path logged by the server; the channel's name
            // must be the latest toast, and the set counts each URL once.
            String url = current.get().trim();
            waitUntil(() -> streams.requests().contains(url));
            assertEquals(channel.getText().toString(), ShadowToast.getTextOfLatestToast());
            played.add(url);
        }
        assertEquals(channels, played.size());
    }

    @Test
    public void aFailedStreamOnlineBringsBackPlayAndReportAndPlayRetriesOnANewPlayerOfflineOnlyToasts() throws Exception {
        // The two screens keep their player in differently named private fields.
        retryAfterFailure(RadioActivity.class, "exoPlayer", ADN_TV);
        retryAfterFailure(RadioFmActivity.class, "player", IMAGINA);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline to ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RadioFmActivity fm = Robolectric.buildActivity(RadioFmActivity.class).setup().get();
        waitUntil(() -> "ACTIVA UNA CONEXIÓN A INTERNET".equals(ShadowToast.getTextOfLatestToast()));
        // Offline, play is not offered; only the toast shows.
        assertEquals(View.INVISIBLE, fm.playButton.getVisibility());
    }

    /** Fails the screen's first stream, taps play, and checks that the failed player is released and the stream asked for again. */
    private void retryAfterFailure(Class<? extends Activity> type, String playerField, String url) throws Exception {
        // From here the server answers this URL with 404.
        streams.fail(url, 404);
        Activity screen = Robolectric.buildActivity(type).setup().get();
        View play = screen.findViewById(R.id.button1);
        waitUntil(() -> play.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button2).getVisibility());
        Field field = type.getDeclaredField(playerField);
        field.setAccessible(true);
        ag failed = (ag) field.get(screen);
        // Counted before the tap, so the wait below needs a request made after it.
        long asked = streams.requests().stream().filter(url::equals).count();
        play.performClick();
        assertEquals(View.INVISIBLE, play.getVisibility());
        // The failed player must be released, so the retry runs on a new one.
        assertTrue(failed.player.isReleased());
        waitUntil(() -> streams.requests().stream().filter(url::equals).count() > asked);
    }

    @Test
    public void anHttp500WaitsAMinuteInEachRetryPolicyAndOtherErrorsKeepTheDefault() throws Exception {
        // The policies are inner classes and need an outer instance; a plain constructor is used,
        // since they are only asked for retry delays.
        LoadErrorHandlingPolicy[] policies = {new RadioActivity().new LoadErrorPolicy(),
                new RadioFmActivity().new ErrorRetryPolicy(), new playerService().new ErrorRetryPolicy()};
        DefaultLoadErrorHandlingPolicy served = new DefaultLoadErrorHandlingPolicy();
        for (LoadErrorHandlingPolicy policy : policies) {
            assertEquals(60000, policy.getRetryDelayMsFor(error(httpError(500))));
            for (IOException other : new IOException[]{httpError(404), httpError(503), new IOException()}) {
                // With error count 2 the default gives min((2 - 1) * 1000, 5000) = 1000 ms for
                // these, and the policies must return the same.
                assertEquals(served.getRetryDelayMsFor(error(other)), policy.getRetryDelayMsFor(error(other)));
            }
        }

        streams.fail(ADN_TV, 500);
        Robolectric.buildActivity(RadioActivity.class).setup();
        waitUntil(() -> streams.requests().contains(ADN_TV));
        // 55 s of device clock and 200 ms of real time later the 500 has not been retried;
        // waitUntil then moves the clock on in 10 ms steps past 60 s, when the second request must
        // come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        Thread.sleep(200);
        assertEquals(1, streams.requests().stream().filter(ADN_TV::equals).count());
        waitUntil(() -> streams.requests().stream().filter(ADN_TV::equals).count() == 2);
    }

    private static LoadErrorHandlingPolicy.LoadErrorInfo error(IOException exception) {
        // Error count 2 is passed with the exception; the load event and media data get empty
        // values.
        return new LoadErrorHandlingPolicy.LoadErrorInfo(new LoadEventInfo(0, new DataSpec(Uri.EMPTY), 0),
                new MediaLoadData(1), exception, 2);
    }

    private static IOException httpError(int code) {
        // Only the status code is set; message, headers and body are empty.
        return new HttpDataSource.InvalidResponseCodeException(code, null, null, Collections.emptyMap(),
                new DataSpec(Uri.EMPTY), new byte[0]);
    }
}
