/*
 * Reads a stream URL, a display name and a FROM_RADIO flag from the default shared preferences
 * when the service is created, builds a source from that URL and starts playback at once. It then
 * wires a notification helper that shows the name with an app drawable. The helper's callbacks
 * move the service into the foreground or stop it. onDestroy, and onStartCommand with action
 * "stopforeground", reset FROM_RADIO to false, so the next start uses the non-radio builder unless
 * the flag is set again.
 */
package com.torvoza.chiletvhd;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.i.c.j;
import com.google.android.exoplayer2.i.i;
import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.l.l;
import com.google.android.exoplayer2.l.m;
import com.google.android.exoplayer2.l.n;
import com.google.android.exoplayer2.ui.c;
import com.google.android.exoplayer2.z;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

public class playerService extends Service {
    private ag player;

    private c notificationManager;


    /**
     * Read once per instance; System.getProperty returns null when http.agent is unset.
     */
    String userAgent = System.getProperty("http.agent");
    boolean fromRadio;


    /**
     * Branches on fromRadio, so that field must be set first: j.a when false, i.a when true. Both
     * take an l built with the user agent, 8000, 8000 and true, plus ErrorRetryPolicy, and are
     * then applied to the URI.
     */
    private k createMediaSource(Uri uri) {
        if(!fromRadio){
            return new j.a(new l(userAgent, null, 8000, 8000, true))
                    .a(new ErrorRetryPolicy())
                    .a(uri);
        }else{
            return new i.a(new l(userAgent, null, 8000, 8000, true))
                    .a(new ErrorRetryPolicy())
                    .a(uri);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key yields the literal text "null", which Uri.parse then receives.
        String streamUrl = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("URL", "null");
        final String channelName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("NAME", "null");

        fromRadio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("FROM_RADIO",false);
        player = k_2.a(this, new com.google.android.exoplayer2.k.c());
        player.a(createMediaSource(Uri.parse(streamUrl)), true, false);
        player.a(true);

        notificationManager = c.a(playerService.this, "channel_id", R.string.app_name, 1, new c.c_2() {
            @Override
            public Bitmap a(z player, c.a callback) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.live_tv);
            }

            @Override
            public String a(z player) {
                return channelName;
            }

            @Override
            public PendingIntent b(z player) {
                return null;
            }

            @Override
            public String c(z player) {
                return null;
            }
        });
        // The one-argument callback stops the service; the two-argument one calls startForeground
        // with the id and notification it is given.
        notificationManager.a(new c.e() {
            @Override
            public void a(int notificationId) {
                stopSelf();
            }

            @Override
            public void a(int notificationId, Notification notification) {
                startForeground(notificationId, notification);
            }
        });
        notificationManager.a(false);
        notificationManager.a(0L);
        notificationManager.b(0L);
        notificationManager.b(true);
        notificationManager.a(getResources().getColor(R.color.colorPrimary));
        notificationManager.c(false);
        // The player is attached last, after every setting above.
        notificationManager.a(player);
    }

    @Override
    public void onDestroy() {
        // Detaches the helper before player.p() runs and the field is cleared.
        notificationManager.a((z) null);
        player.p();
        player = null;
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("FROM_RADIO", false).apply();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action leaves playback running; stopForeground(true) also removes the
        // notification.
        if (Objects.equals(intent.getAction(), "stopforeground")) {
            stopSelf();
            stopForeground(true);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("FROM_RADIO",false).apply();
        }
        // If the system kills the service, it restarts it and redelivers the last intent.
        return START_REDELIVER_INTENT;
    }

    // Waits a minute before retrying after an HTTP 500 response.
    public final class ErrorRetryPolicy extends m {
        /**
         * Any other exception type, or an n.e whose c is not 500 (for example 404), goes to m's
         * own a with the same four arguments.
         */
        @Override
        public long a(int dataType, long loadDurationMs, IOException exception, int errorCount) {
            if (exception instanceof n.e) {
                if (((n.e) exception).c == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    return 60000;
                }
            }
            return super.a(dataType, loadDurationMs, exception, errorCount);
        }
    }

}
