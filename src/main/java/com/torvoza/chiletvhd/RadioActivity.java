/*
 * Plays one of sixteen fixed live streams in a PlayerView, chosen by tapping a channel label, and
 * lets the user retry a failed stream, report it by email, rotate the screen or open
 * PlayerActivity. Every channel switch runs in the same order: releasePlayer saves the old
 * player's values and clears it, then playStream builds a fresh player whose listener drives the
 * loading bar and the retry and report buttons. The lifecycle callbacks build and release the
 * player either in onResume and onPause or in onStart and onStop, depending on ae.a_4 compared
 * with Build.VERSION_CODES.M. On stop, unless navigatingAway was set, the current channel is
 * written to default shared preferences and an intent goes to playerService when the radio
 * preference is on.
 */
package com.torvoza.chiletvhd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.ah;
import com.google.android.exoplayer2.i.c.j;
import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.i.s;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.k.g;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.l.l;
import com.google.android.exoplayer2.l.m;
import com.google.android.exoplayer2.l.n;
import com.google.android.exoplayer2.m.ae;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.z;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * In onCreate it registers itself as the PlayerView's controller visibility listener; player
 * events from playStream go to a separate anonymous listener.
 */
public class RadioActivity extends Activity implements com.google.android.exoplayer2.ui.b.b_2, z.a {
    /**
     * Saved from the old player by releasePlayer and handed to each new player by playStream; it
     * starts true for the first player built.
     */
    boolean playWhenReady = true;
    /**
     * Set by playStream to the stream it last built and replayed by onStart when ae.a_4 is above
     * M; onResume and the retry button use currentUrl instead.
     */
    String streamUrl = "http://unlimited5-cl.dps.live/adntv/adntv.smil/playlist.m3u8";
    /**
     * Static, so it is shared by every instance: set to 1 by a back press or the TV menu tap,
     * reset to 0 in onStart and onResume, and onStop hands off to playerService only while it is
     * 0.
     */
    protected static int navigatingAway;
    /**
     * The selected channel's stream: each channel tap sets it before playStream, the retry button
     * replays it, and onStop stores it under URL.
     */
    String currentUrl = "http://unlimited5-cl.dps.live/adntv/adntv.smil/playlist.m3u8";
    /**
     * Goes into the report email body and is stored under NAME in onStop; each channel tap updates
     * it together with currentUrl.
     */
    String channelName = "ADN TV";
    /**
     * Null between releasePlayer and the next playStream; onResume uses that null to decide
     * whether it has to build a player.
     */
    private ag exoPlayer;
    /**
     * Together with windowIndex, captured from the old player by releasePlayer and passed to the
     * next one in playStream; both are 0 before the first release.
     */
    long positionMs;
    int windowIndex;
    private PlayerView playerView;
    /**
     * Assigned at the end of onCreate and toggled only by the playback listener in playStream.
     */
    ProgressBar loadingBar;
    /**
     * The retry and report buttons are made visible only by the error listener when a network is
     * connected; channel taps, the TV menu, a retry and the report dialog hide them again.
     */
    Button playButton;
    Button reportButton;

    /**
     * Replaced on each setupOrientationListener call; a listener turns itself off once it lifts a
     * lock.
     */
    OrientationEventListener orientationListener;

    /**
     * Null when no lock is waiting to be lifted; lockLandscape and lockPortrait set a WATCH state
     * and the orientation listener moves it on.
     */
    private OrientationState orientationState;
    String userAgent = System.getProperty("http.agent");

    /**
     * Each lock passes through two states: WATCH waits until the device is turned to the locked
     * orientation, then SWITCH waits until it is turned back, and only then is the lock lifted.
     */
    private enum OrientationState {
        WATCH_FOR_LANDSCAPE_CHANGES,
        SWITCH_FROM_LANDSCAPE_TO_STANDARD,
        WATCH_FOR_POTRAIT_CHANGES,
        SWITCH_FROM_POTRAIT_TO_STANDARD
    }

    /**
     * Every source built here shares the same construction: an l factory made from userAgent, with
     * LoadErrorPolicy attached so load errors go through its rules.
     */
    private k buildMediaSource(Uri uri) {
        m loadErrorHandlingPolicy = new LoadErrorPolicy();
        // userAgent is null when the http.agent system property is unset, and it is passed on as
        // it is.
        l defaultHttpDataSourceFactory = new l(userAgent, null, 8000, 8000, true);
        return new j.a(defaultHttpDataSourceFactory).a(loadErrorHandlingPolicy).a(uri);
    }


    /**
     * Shows the channel name centred and cancels it after 500 ms, shorter than LENGTH_SHORT; the
     * Handler binds to the calling thread, and every caller here is a click handler on the main
     * thread.
     */
    private void showToast(String channel) {
        final Toast toast = Toast.makeText(getApplicationContext(), channel, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Creates a new player each time and never releases the old one, so callers run releasePlayer
     * first; the channel handlers, the retry button and onResume's null check do this.
     */
    private void playStream(String stream) {
        exoPlayer = k_2.a(this);
        streamUrl = stream;
        playerView.setPlayer(exoPlayer);
        // Reapplies playWhenReady, windowIndex and positionMs from the last releasePlayer; before
        // any release they are true, 0 and 0.
        exoPlayer.a(playWhenReady);
        exoPlayer.a(windowIndex, positionMs);
        k mediaSource = buildMediaSource(Uri.parse(stream));
        // Only the playback-state and error callbacks act; every other callback is empty.
        exoPlayer.a(new z.a() {

            @Override
            public void b(boolean isLoading) {
            }

            @Override
            public void a(ah timeline, Object manifest, int reason) {
            }

            @Override
            public void a_(int reason) {
            }

            @Override
            public void a(boolean shuffleModeEnabled) {
            }

            @Override
            public void b(int repeatMode) {
            }

            @Override
            public void a(boolean playWhenReady, int playbackState) {
                // State 2 shows the loading bar and state 3 hides it; any other state leaves the
                // bar as it was.
                switch (playbackState) {
                    case 2:
                        loadingBar.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        loadingBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void a(i_2 error) {
                // A missing ConnectivityManager and a null active network both count as not
                // connected.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = null;
                if (connectivityManager != null) {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

                // Without a connection only a long toast appears; the loading bar and both buttons
                // keep their current visibility.
                if (!isConnected) {
                    Toast.makeText(getApplicationContext(), "ACTIVA UNA CONEXIÓN A INTERNET", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // With a connection the error is treated as a stream failure: the bar is
                    // hidden and retry and report are offered.
                    loadingBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    reportButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void a(s trackGroups, g trackSelections) {
            }

            @Override
            public void a() {
            }

            @Override
            public void a(x playbackParameters) {
            }
        });
        exoPlayer.a(mediaSource, true, false);
    }

    /**
     * Returns 60000 when the exception is an n.e whose c equals HTTP_INTERNAL_ERROR (500); any
     * other exception, including an n.e with c of 404, gets the superclass result unchanged.
     */
    public final class LoadErrorPolicy extends m {
        @Override
        public long a(int dataType, long loadDurationMs, IOException exception, int errorCount) {
            if (!(exception instanceof n.e)) {
                return super.a(dataType, loadDurationMs, exception, errorCount);
            }
            n.e httpError = (n.e) exception;
            return httpError.c == HttpURLConnection.HTTP_INTERNAL_ERROR ? 60000 : super.a(dataType, loadDurationMs, exception, errorCount);
        }
    }


    /**
     * Builds a new listener on every call; any listener created earlier is disabled before it is
     * replaced in the field.
     */
    private void setupOrientationListener(boolean enable) {
        // Disabling the old listener first stops it from firing alongside the new one once the
        // field is replaced.
        if (orientationListener != null) orientationListener.disable();
        orientationListener = new OrientationEventListener(RadioActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int degrees) {

                // Landscape lock: after lockLandscape a reading of 90 moves WATCH to SWITCH, and a
                // later reading of 10 falls in the next branch, which lifts the lock with
                // SCREEN_ORIENTATION_UNSPECIFIED, clears the state and turns the listener off.
                if (orientationState != null
                        && orientationState == OrientationState.WATCH_FOR_LANDSCAPE_CHANGES && (degrees >= 60 && degrees <= 120 || degrees >= 240 && degrees <= 300)) {
                    orientationState = OrientationState.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
                } else if (orientationState != null
                        && orientationState == OrientationState.SWITCH_FROM_LANDSCAPE_TO_STANDARD && (degrees <= 40 || degrees >= 320)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                    orientationState = null;
                    orientationListener.disable();
                } else if (orientationState != null
                        && orientationState == OrientationState.WATCH_FOR_POTRAIT_CHANGES && (degrees >= 300 && degrees <= 359 || degrees >= 0 && degrees <= 45)) {
                    orientationState = OrientationState.SWITCH_FROM_POTRAIT_TO_STANDARD;

                } else if (orientationState != null
                        && orientationState == OrientationState.SWITCH_FROM_POTRAIT_TO_STANDARD && (degrees <= 300 && degrees >= 240 || degrees <= 130 && degrees >= 60)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                    orientationState = null;
                    orientationListener.disable();
                }
            }
        };

        // With enable false the listener is built but stays off until lockLandscape or
        // lockPortrait enables it.
        if (enable) orientationListener.enable();
    }

    /**
     * Locks to sensor landscape and arms the listener in WATCH state; an existing listener is
     * enabled again rather than rebuilt.
     */
    public void lockLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        orientationState = OrientationState.WATCH_FOR_LANDSCAPE_CHANGES;
        if (orientationListener == null) setupOrientationListener(true);
        else orientationListener.enable();
    }

    /**
     * Mirrors lockLandscape for a fixed portrait lock.
     */
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationState = OrientationState.WATCH_FOR_POTRAIT_CHANGES;
        if (orientationListener == null) setupOrientationListener(true);
        else orientationListener.enable();
    }


    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Called from onResume, so these flags are applied again each time the activity comes back
        // to the front.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * Does nothing when no player exists, so a second call in a row keeps the values saved by the
     * first instead of overwriting them.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            // Reads t, r and l into positionMs, windowIndex and playWhenReady before calling p and
            // clearing the reference, so the next playStream can pass them on.
            positionMs = exoPlayer.t();
            windowIndex = exoPlayer.r();
            playWhenReady = exoPlayer.l();
            exoPlayer.p();
            exoPlayer = null;
        }
    }

    @Override
    public void a(int visibility) {
        // Controller visibility changes need no handling here.
    }

    @Override
    public void onBackPressed() {
        // Marks the exit as deliberate before the activity stops, so onStop skips the
        // playerService hand-off.
        navigatingAway = 1;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        // When an earlier onStop handed off and stored IS_RUNNING as true, playerService is sent a
        // stopforeground intent; onStart repeats the same check.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("IS_RUNNING", false)) {
            Intent serviceIntent = new Intent(this, playerService.class);
            serviceIntent.setAction("stopforeground");
            startService(serviceIntent);
        }
        playButton = findViewById(R.id.button1);
        reportButton = findViewById(R.id.button2);
        // Releases the failed player, as a channel tap does, then retries currentUrl.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                playStream(currentUrl);
                // Hidden here so they reappear only if the retried stream fails again while
                // connected.
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        RadioActivity.this).create();
                alertDialog.setTitle("REPORTAR SEÑAL");
                alertDialog.setMessage("Antes de avisarnos recuerda que algunos canales tienen transmisiones intermitentes o transmiten solo hasta cierta hora\nSi el problema persiste avisanos para poder reparar la señal si es posible, gracias.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "DAR AVISO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent email = new Intent(Intent.ACTION_SENDTO);
                                // Subject and body are URI-encoded into the mailto URI; the body
                                // carries channelName, so the report names the channel last
                                // selected.
                                email.setData(Uri.parse("mailto:" + Uri.encode("reports@mail.example") + "?subject=" + Uri.encode("REPORTE ") + "&body=" + Uri.encode("señal caida : " + channelName)));
                                startActivity(Intent.createChooser(email, "Enviar Email..."));
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                // The buttons are hidden as soon as the dialog opens, whichever dialog button is
                // pressed later.
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
            }
        });

        ImageView rotateScreen = findViewById(R.id.rotate1);
        ImageView tvMenu = findViewById(R.id.tv);
	
	TextView radio1 = findViewById(R.id.radio1);
        TextView radio2 = findViewById(R.id.radio2);
        TextView radio3 = findViewById(R.id.radio3);
        TextView radio4 = findViewById(R.id.radio4);
        TextView radio5 = findViewById(R.id.radio5);
        TextView radio6 = findViewById(R.id.radio6);
        TextView radio7 = findViewById(R.id.radio7);
        TextView radio8 = findViewById(R.id.radio8);
        TextView radio9 = findViewById(R.id.radio9);
        TextView radio10 = findViewById(R.id.radio10);
        TextView radio11 = findViewById(R.id.radio11);
        TextView radio12 = findViewById(R.id.radio12);
        TextView radio13 = findViewById(R.id.radio13);
        TextView radio14 = findViewById(R.id.radio14);
        TextView radio15 = findViewById(R.id.radio15);
        TextView radio16 = findViewById(R.id.radio16);

        rotateScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.playSoundEffect(SoundEffectConstants.CLICK);
                // Only portrait and landscape are handled; any other configuration value skips
                // both locks, but the listener below is still rebuilt.
                switch (getApplicationContext().getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        lockLandscape();
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        lockPortrait();
                        break;
                }

                // Rebuilds and enables a listener even though the lock just enabled one; the
                // rebuild disables that one first and keeps the orientationState the lock set.
                setupOrientationListener(true);
            }
        });

        tvMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Set before leaving so this activity's onStop skips the hand-off to
                // playerService; onStart or onResume reset it on return.
                navigatingAway = 1;
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("MENU TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                startActivity(intent);

            }
        });

        // Every channel handler follows the same order: release the old player, hide retry and
        // report, set channelName and currentUrl, then play; setting the fields first means a
        // retry, the report email and onStop all use the new channel.
        radio1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("ADN TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "ADN TV";
                currentUrl = "http://unlimited5-cl.dps.live/adntv/adntv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("CAROLINA TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "CAROLINA TV";
                currentUrl = "http://unlimited6-cl.dps.live/carolinatv/carolinatv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("DUNA TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "DUNA TV";
                currentUrl = "http://unlimited6-cl.digitalproserver.com/dunatv/dunatv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("EL CONQUISTADOR");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "EL CONQUISTADOR";
                currentUrl = "http://eu1.servers10.com:1935/8282/8282/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("FM TIEMPO TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "FM TIEMPO TV";
                currentUrl = "http://unlimited5-cl.dps.live/fmtiempotv/fmtiempotv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("INFINITA TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "INFINITA TV";
                currentUrl = "http://unlimited6-cl.dps.live/infinitatv/infinitatv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("LA CLAVE");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "LA CLAVE";
                currentUrl = "http://unlimited2-cl.dps.live/laclavetv/laclavetv.smil/laclavetv/livestream1/playlist.m3u8";
                playStream(currentUrl);
            }
        });
	
	    radio8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("NIU RADIO");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "NIU RADIO";
                currentUrl = "http://iptv.niumedia.cl/live-streaming-hls/niumedia.m3u8";
                playStream(currentUrl);
            }
        });

        radio9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("MAXIMA FM");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                // The name stored for reports and preferences is spelled with an accent, unlike
                // the toast text above.
                channelName = "MÁXIMA FM";
                currentUrl = "http://server1.oklanet.cl:1935/maximavideo1/maximavideo1/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("RADIO AGRICULTURA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "RADIO AGRICULTURA";
                currentUrl = "http://unlimited5-cl.dps.live/921tv/921tv.smil/921tv/livestream0/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("RADIO LAS NIEVES");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "RADIO LAS NIEVES";
                currentUrl = "http://v3.tustreaming.cl/rln/live1/event-999999.m3u8";
                playStream(currentUrl);
            }
        });

        radio12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("TELE13 RADIO TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "TELE13 RADIO TV";
                currentUrl = "http://t13-radio-live.cdn.nedmedia.io/index_3.m3u8";
                playStream(currentUrl);
            }
        });

        radio13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("PAUTA FM");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "PAUTA FM";
                currentUrl = "http://video-ply.pauta.cl/playlist/stream.m3u8?s=pauta-hd";
                playStream(currentUrl);
            }
        });

        radio14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("FUTURO TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "FUTURO TV";
                currentUrl = " http://unlimited6-cl.dps.live/futurotv/futurotv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("INJUV FM");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "INJUV FM";
                currentUrl = "http://wow2.cl.digitalproserver.com/injuv/injuvvivo/injuv.smil/playlist.m3u8";
                playStream(currentUrl);
            }
        });

        radio16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                releasePlayer();
                v.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("EMOL TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "EMOL TV";
                currentUrl = "http://streaming.ecn.cl/hls/vivo2hd_hi/index.m3u8";
                playStream(currentUrl);
            }
        });


        // Both views are first used in onStart or onResume, which run after onCreate, so assigning
        // them after the click listeners is enough.
        loadingBar = findViewById(R.id.loading);
        playerView = findViewById(R.id.video_view2);
        playerView.setControllerVisibilityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When ae.a_4 is at most M the player is released here and rebuilt in onResume; above M
        // the same pair runs in onStop and onStart instead.
        if (ae.a_4 <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.d();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        // Cleared first so that a later onStop counts as a possible hand-off again.
        navigatingAway = 0; 
        super.onResume();
        hideSystemUi();
        // Above M this builds a player only if exoPlayer is null at this point; otherwise the one
        // built in onStart is kept.
        if (ae.a_4 <= Build.VERSION_CODES.M || exoPlayer == null) {
            playStream(currentUrl);
            if (playerView != null) {
                playerView.c();
            }
        }
    }

    @Override
    public void onStart() {
        navigatingAway = 0;
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("IS_RUNNING", false)) {
            Intent serviceIntent = new Intent(this, playerService.class);
            serviceIntent.setAction("stopforeground");
            startService(serviceIntent);
        }
        super.onStart();
        if (ae.a_4 > Build.VERSION_CODES.M) {
            // Plays streamUrl, the last stream playStream built, rather than currentUrl.
            playStream(streamUrl);
            if (playerView != null) {
                playerView.c();
            }
        }
    }

    @Override
    public void onStop() {
        boolean radio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("radio", false);

        // Hands off only when the stop was not caused by a back press or the TV menu and the radio
        // preference is true.
        if (navigatingAway == 0 && radio) {
            // Each of the three values is written with its own edit and apply.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("URL", currentUrl).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("NAME", channelName).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("IS_RUNNING", true).apply();
            Intent serviceIntent = new Intent(getApplicationContext(), playerService.class);
            // The service intent carries no extras; the channel is left in the preferences written
            // just above.
            ae.a(getApplicationContext(), serviceIntent);
        }
        super.onStop();
        // Above M the player is released only after the hand-off decision and super.onStop have
        // run.
        if (ae.a_4 > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.d();
            }
            releasePlayer();
        }
    }
}
