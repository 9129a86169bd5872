/*
 * Plays a fixed list of internet radio streams on one screen and hands the current station to
 * playerService when the screen stops. Each station label's click handler releases the current
 * player, records the station in channelName and channelUrl, and calls preparePlayback.
 * preparePlayback builds a new player bound to the PlayerView, with a listener that swaps the
 * loading animation for the retry and report buttons when playback fails while a network is
 * connected. Lifecycle callbacks split player creation and release by API level: onResume and
 * onPause on 23 and below, onStart and onStop above. The static leavingApp flag, set by back
 * navigation and the TV button and cleared on start and resume, decides whether onStop stores the
 * station in the default shared preferences and starts playerService. A rotate button forces the
 * opposite orientation, and an OrientationEventListener lifts that lock once the device has been
 * turned into it and back.
 */
package com.torvoza.chiletvhd;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.ah;
import com.google.android.exoplayer2.i.i;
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
 * The activity is registered with setControllerVisibilityListener in onCreate. The z.a instance
 * actually given to the player is the anonymous one built in preparePlayback, not the activity
 * itself.
 */
public class RadioFmActivity extends Activity implements com.google.android.exoplayer2.ui.b.b_2, z.a {
    /**
     * Holds the URL last passed to preparePlayback. onStart replays it on API levels above 23,
     * while onResume and the retry button use channelUrl instead.
     */
    String currentUrl;
    /**
     * Set by the latest station click and read by onResume, the retry button and onStop, which
     * stores it under the "URL" preference key.
     */
    String channelUrl;
    /**
     * Goes into the report mail body and the "NAME" preference. It can differ from the text shown
     * in nameView, as with the CORAZON station.
     */
    String channelName;
    String userAgent;
    /**
     * Static, so every instance of this activity shares it. A value of 1 means the user left
     * through back or the TV button, and onStop then skips the playerService hand-off; onStart and
     * onResume set it back to 0.
     */
    protected static int leavingApp;
    /**
     * Replaced on each preparePlayback and set to null by releasePlayer. On newer API levels,
     * onResume checks for null to decide whether a player must still be built.
     */
    private ag player;
    TextView nameView;
    Button playButton, reportButton;
    LottieAnimationView loadingAnimation;
    /**
     * Starts true and is overwritten from the outgoing player in releasePlayer, so the next player
     * built by preparePlayback receives the same flag.
     */
    boolean playWhenReady;
    private PlayerView playerView;
    /**
     * Captured together with savedPosition from the outgoing player in releasePlayer and passed to
     * the next one in preparePlayback, even when the next player plays a different station URL.
     */
    int savedWindowIndex;
    long savedPosition;
    OrientationEventListener orientationListener;
    /**
     * A null value means no forced rotation is pending, and the orientation listener ignores every
     * reading while it is null.
     */
    private OrientationState orientationState;

    /**
     * These defaults match the radio1 station, so the first onStart or onResume plays it before
     * any label is clicked.
     */
    public RadioFmActivity() {
        playWhenReady = true;
        currentUrl = "http://14073.live.streamtheworld.com/IMAGINAAAC.aac";
        channelUrl = "http://14073.live.streamtheworld.com/IMAGINAAAC.aac";
        channelName = "IMAGINA";
        // Taken from the http.agent system property and passed into every source that
        // buildMediaSource creates.
        userAgent = System.getProperty("http.agent");
    }

    /**
     * Builds the source through i.a from an l holding userAgent and fixed numeric arguments, then
     * installs ErrorRetryPolicy before handing over the URI. A new source is built on every
     * preparePlayback call, so nothing carries over between stations.
     */
    private k buildMediaSource(Uri uri) {
        return new i.a(new l(userAgent, null, 8000, 8000, true))
                .a(new ErrorRetryPolicy())
                .a(uri);
    }

    /**
     * Shows a centered short toast and cancels it after 500 ms, so the station name flashes
     * briefly instead of staying for the whole short duration.
     */
    private void showToast(String mensaje) {
        Toast toast = Toast.makeText(getApplicationContext() , mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The no-argument Handler posts to the calling thread's looper. The click handlers run on
        // the main thread, so the cancel lands there 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Always builds a fresh player and never releases the one already in the field. The radio
     * handlers and the retry button call releasePlayer first so the old instance is let go before
     * being overwritten.
     * Depends on playerView, which onCreate assigns at its end, so this must not run earlier in
     * onCreate.
     */
    private void preparePlayback(String url) {

            player = k_2.a(this);
            // currentUrl is updated before the source is loaded, so it names this station even if
            // loading then fails and the retry button appears.
            currentUrl = url;
            playerView.setPlayer(player);
            // These two calls give the new player the flag and the index and position pair saved
            // by the last releasePlayer. On the very first call the index and position are still 0
            // from their field defaults.
            player.a(playWhenReady);
            player.a(savedWindowIndex, savedPosition);
            k mediaSource = buildMediaSource(Uri.parse(url));
            // Of its callbacks, only the error and the two-argument state callback act; all others
            // are empty.
            player.a(new z.a() {
                @Override
                public void a(ah timeline, Object manifest, int reason) {
                }

                @Override
                public void a(s trackGroups, g trackSelections) {
                }

                @Override
                public void a(x playbackParameters) {
                }

                @Override
                public void a(i_2 error) {
                    // A null ConnectivityManager and a null active network both count as offline.
                    // In that case only the long toast appears, and the retry and report buttons
                    // keep their current visibility.
                    ConnectivityManager cm =
                            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = null;
                    if (cm != null) {
                        activeNetwork = cm.getActiveNetworkInfo();
                    }
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                    // When a network is connected, the failure is treated as a station problem:
                    // the loading animation is hidden and both buttons are shown. Every station,
                    // retry, report and TV handler hides both buttons again.
                    if (isConnected) {
                        loadingAnimation.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                        reportButton.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(getApplicationContext() , "ACTIVA UNA CONEXIÓN A INTERNET", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void a_(int reason) {
                }

                @Override
                public void a() {

                }

                @Override
                public void b(boolean isLoading) {

                }

                @Override
                public void a(boolean shuffleModeEnabled) {
                }

                @Override
                public void a(boolean playWhenReady, int playbackState) {
                    // Only states 3 and 2 change the UI; any other state code leaves the animation
                    // and name view as they are. Example: a stream that buffers and then plays
                    // first hides nameView on state 2, then shows it again on state 3.
                    switch (playbackState) {
                        case 3: // ready
                            loadingAnimation.setVisibility(View.VISIBLE);
                            loadingAnimation.b();
                            // ValueAnimator.INFINITE as the repeat count makes the animation loop
                            // with no end count while the stream is in state 3.
                            loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
                            nameView.setVisibility(View.VISIBLE);
                            break;
                        case 2: // buffering
                            loadingAnimation.e();
                            nameView.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void b(int repeatMode) {
                }
            });
            // The source is loaded last, after the listener is attached, so the listener sees the
            // error and state changes that the load produces. The two booleans are passed as true
            // and false.
            player.a(mediaSource, true, false);

    }

    /**
     * Builds a new listener each call and replaces the field, disabling the one it replaces. The
     * listener drives OrientationState. A forced rotation is held until the device has physically
     * reached that rotation and then been turned back. At that point the lock is lifted and the
     * listener turns itself off.
     */
    private void setupOrientationListener(boolean enable) {
        // Disabling first keeps the replaced listener from delivering further readings, since the
        // field is about to be overwritten and the old instance would become unreachable from
        // here.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Readings are degrees from the framework. With WATCH_FOR_LANDSCAPE_CHANGES, a
                // reading in 60–120 or 240–300 moves to the switch-back state; in that state, a
                // reading in 320–359 or 0–40 unlocks. Example: after requestLandscape from
                // portrait, readings of 90 and then 10 lift the lock. Each reading takes at most
                // one branch, so arming and unlocking need two separate readings.
                if (orientationState != null && orientationState==OrientationState.WATCH_FOR_LANDSCAPE_CHANGES &&
                        (orientation>=60 && orientation<=120 || orientation>=240 && orientation<=300)) {
                    // Orientation has changed to landscape.
                    orientationState = OrientationState.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
                } else
                if (orientationState != null && orientationState==OrientationState.SWITCH_FROM_LANDSCAPE_TO_STANDARD &&
                        (orientation>=320 || orientation<=40)) {
                    // Orientation has changed from landscape to standard.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    // Clearing the state and disabling the listener together stop later readings
                    // from re-entering the chain; requestLandscape or requestPortrait arm it
                    // again.
                    orientationState = null;
                    orientationListener.disable();
                } else
                if (orientationState != null && orientationState==OrientationState.WATCH_FOR_POTRAIT_CHANGES &&
                        (orientation>=300 && orientation<=359 || orientation>=0 && orientation<=45)) {
                    // Orientation has changed to portrait.
                    orientationState = OrientationState.SWITCH_FROM_POTRAIT_TO_STANDARD;
                } else
                if (orientationState != null && orientationState==OrientationState.SWITCH_FROM_POTRAIT_TO_STANDARD &&
                        ((orientation<=300 && orientation>=240) || (orientation<=130 && orientation>=60))) {
                    // Orientation has changed from portrait to standard.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    // Portrait follows the same two steps with its own ranges: 300–359 or 0–45
                    // arms, then 240–300 or 60–130 unlocks. Example: after requestPortrait from
                    // landscape, readings of 350 and then 270 restore
                    // SCREEN_ORIENTATION_UNSPECIFIED.
                    orientationState = null;
                    orientationListener.disable();
                }
            }
        };
        // With enable false the listener is built but left off. Every caller in this class passes
        // true.
        if (enable) {
            orientationListener.enable();
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Asks the system to hide the status and navigation bars, with the sticky immersive flag
        // so bars shown by a swipe hide again on their own. It runs from onResume, after onCreate
        // has assigned playerView.
        playerView.setSystemUiVisibility(PlayerView.SYSTEM_UI_FLAG_LOW_PROFILE
                | PlayerView.SYSTEM_UI_FLAG_FULLSCREEN
                | PlayerView.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | PlayerView.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | PlayerView.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | PlayerView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void releasePlayer() {

            // The null check makes repeated calls harmless. The first call saves the player's
            // values into savedPosition, savedWindowIndex and playWhenReady, then drops the
            // player; later calls find null and keep those saved values.
            if (player != null) {
                savedPosition = player.t();
                savedWindowIndex = player.r();
                playWhenReady = player.l();
                player.p();
                // The field is cleared only after p() is called on the player. This null is what
                // onResume tests on newer API levels to decide whether to rebuild.
                player = null;
            }

    }

    /**
     * Called through the controller visibility listener registered in onCreate. It takes no
     * action, so controller visibility changes leave the rest of the screen untouched.
     */
    @Override
    public void a(int visibility) {
    }

    /**
     * Locks sensor landscape and arms the listener. The lock holds until the device has gone
     * through landscape and back to upright. An existing listener is re-enabled rather than
     * rebuilt.
     */
    public void requestLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Now we wait for a change to landacape mode.
        orientationState = OrientationState.WATCH_FOR_LANDSCAPE_CHANGES;

        // Start orientation listener in case it has not already been started.
        if (orientationListener==null) {
            setupOrientationListener(true);
        } else {
            orientationListener.enable();
        }
    }

    /**
     * Mirrors requestLandscape with a fixed portrait lock. The listener lifts the lock after the
     * device has passed through upright and then turned sideways.
     */
    public void requestPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Now we wait for a change to portrait.
        orientationState = OrientationState.WATCH_FOR_POTRAIT_CHANGES;

        // Start orientation listener in case it has not already been started.
        if (orientationListener==null) {
            setupOrientationListener(true);
        } else {
            orientationListener.enable();
        }
    }

    @Override
    public void onBackPressed() {
        // Setting the flag before the default handling means the onStop that follows skips the
        // playerService hand-off, so the station is not moved to the service.
        leavingApp = 1;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_fm);
        // When an earlier onStop left IS_RUNNING true, playerService receives the stopforeground
        // action before this screen sets up its own player.
        if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("IS_RUNNING", false)) {
            Intent stopIntent = new Intent(RadioFmActivity.this, playerService.class);
            stopIntent.setAction("stopforeground");
            startService(stopIntent);
        }
        // button1 acts as retry and button2 as report. They are made visible only by the player's
        // error callback when a network is connected.
        playButton = findViewById(R.id.button1);
        reportButton = findViewById(R.id.button2);

        // Retry button: releases the failed player, as the radio handlers do, then replays the
        // current channelUrl and hides both buttons again.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                releasePlayer();
                preparePlayback(channelUrl);
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog's positive button opens an email chooser whose body carries
                // channelName, so the report names the station that was last selected.
                AlertDialog alertDialog = new AlertDialog.Builder(RadioFmActivity.this).create();
                alertDialog.setTitle("REPORTAR SEÑAL");
                alertDialog.setMessage("Antes de avisarnos recuerda que algunos canales tienen transmisiones intermitentes o transmiten solo hasta cierta hora\nSi el problema persiste avisanos para poder reparar la señal si es posible, gracias.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "DAR AVISO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                // Each part is URI-encoded on its own, so spaces and accented
                                // letters in the station name survive inside the mailto query.
                                intent.setData(Uri.parse("mailto:" + Uri.encode("reportes@example.com") + "?subject=" + Uri.encode("REPORTE ") + "&body=" + Uri.encode("señal caida : " + channelName)));
                                startActivity(Intent.createChooser(intent, "Enviar Email..."));

                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                // Both buttons are hidden as soon as the dialog is shown, before either dialog
                // button is chosen.
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);

            }

        });

        // The views below are 24 station labels, each wired further down to one fixed name and
        // URL.
        ImageView rotate1 = findViewById(R.id.rotate1);
        ImageView botonTV = findViewById(R.id.tv);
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
        TextView radio17 = findViewById(R.id.radio17);
        TextView radio18 = findViewById(R.id.radio18);
        TextView radio19 = findViewById(R.id.radio19);
        TextView radio20 = findViewById(R.id.radio20);
        TextView radio21 = findViewById(R.id.radio21);
        TextView radio22 = findViewById(R.id.radio22);
        TextView radio24 = findViewById(R.id.radio24);
        TextView radio25 = findViewById(R.id.radio25);
        TextView radio26 = findViewById(R.id.radio26);

        rotate1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                // Reads the current configuration: landscape requests portrait, portrait requests
                // landscape, and any other value requests nothing.
                switch (getApplicationContext().getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        requestPortrait();
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        requestLandscape();
                        break;
                    default:
                        break;
                }
                // This always rebuilds the listener, disabling and replacing the one the request
                // method just enabled. The new one starts enabled and uses the state that method
                // set. When no request was made, orientationState keeps its previous value.
                setupOrientationListener(true);
            }
        });
        botonTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // leavingApp is set and the player released before PlayerActivity starts. The
                // onStop that follows then skips the playerService hand-off, and no player from
                // this screen remains.
                leavingApp = 1;
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("MENU TV");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(getApplicationContext() , PlayerActivity.class);
                startActivity(myIntent);
            }
        });
        // Every station handler follows this order. It releases the old player first, then updates
        // the label and hides the error buttons. Next it sets channelName and channelUrl, and then
        // prepares. Setting both fields before preparePlayback means a later retry, resume or
        // onStop uses this station.
        radio1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("IMAGINA");
                nameView.setText("IMAGINA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "IMAGINA";
                channelUrl = "http://14073.live.streamtheworld.com/IMAGINAAAC.aac";
                preparePlayback(channelUrl);
            }

        });
        radio2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("CONCIERTO");
                nameView.setText("CONCIERTO");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "CONCIERTO";
                channelUrl = "http://19793.live.streamtheworld.com/CONCIERTOAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("FUTURO");
                nameView.setText("FUTURO");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "FUTURO";
                channelUrl = "http://19793.live.streamtheworld.com/FUTUROAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("DUNA");
                nameView.setText("DUNA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "DUNA";
                channelUrl = "http://unlimited11-cl.dps.live/duna/aac/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("PUDAHUEL");
                nameView.setText("PUDAHUEL");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "PUDAHUEL";
                channelUrl = "http://17953.live.streamtheworld.com/PUDAHUELAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("EL CONQUISTADOR");
                nameView.setText("EL CONQUISTADOR");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "EL CONQUISTADOR";
                channelUrl = "http://195.154.167.62:9314";
                preparePlayback(channelUrl);
            }
        });
        radio7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("ADN");
                nameView.setText("ADN");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "ADN";
                channelUrl = "http://19173.live.streamtheworld.com/ADNAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("AGRICULTURA");
                nameView.setText("AGRICULTURA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "AGRICULTURA";
                channelUrl = "http://unlimited3-cl.dps.live/agricultura/aac/icecast.audio";
                preparePlayback(channelUrl);

            }
        });
        radio9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("RADIOACTIVA");
                nameView.setText("RADIOACTIVA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "RADIOACTIVA";
                channelUrl = "http://18233.live.streamtheworld.com/ACTIVAAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("LA CLAVE");
                nameView.setText("LA CLAVE");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "LA CLAVE";
                channelUrl = "http://tunein.digitalproserver.com/laclavebb.aac";
                preparePlayback(channelUrl);
            }
        });
        radio11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("COOPERATIVA");
                nameView.setText("COOPERATIVA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "COOPERATIVA";
                channelUrl = "http://unlimited3-cl.dps.live/cooperativafm/aac/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("UNIVERSO");
                nameView.setText("UNIVERSO");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "UNIVERSO";
                channelUrl = "http://unlimited3-cl.dps.live/universo/mp3/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio13.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("ROCK and POP");
                nameView.setText("ROCK and POP");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "ROCK and POP";
                channelUrl = "http://18423.live.streamtheworld.com/ROCK_AND_POPAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio14.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("CANDELA");
                nameView.setText("CANDELA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "CANDELA";
                channelUrl = "http://unlimited11-cl.dps.live/candela/aac/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("FM TIEMPO");
                nameView.setText("FM TIEMPO");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "FM TIEMPO";
                channelUrl = "http://unlimited11-cl.dps.live/fmtiempo/mp3/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio17.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("FM DOS");
                nameView.setText("FM DOS");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "FM DOS";
                channelUrl = "http://192.173.28.54:3690/FMDOS_SC";
                preparePlayback(channelUrl);
            }
        });
        radio18.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("CAROLINA");
                nameView.setText("CAROLINA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "CAROLINA";
                channelUrl = "http://unlimited3-cl.dps.live/carolinafm/aac/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio19.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("BIO BIO");
                nameView.setText("BIO BIO");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "BIO BIO";
                channelUrl = "http://unlimited11-cl.dps.live/biobiosantiago/aac/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio20.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("CORAZON");
                // The label shows the accented spelling, while channelName keeps the unaccented
                // one that the report mail and the NAME preference receive.
                nameView.setText("CORAZÓN");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "CORAZON";
                channelUrl = "http://14003.live.streamtheworld.com/CORAZONAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio21.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("LOS 40");
                nameView.setText("LOS 40");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "LOS 40";
                channelUrl = "http://18733.live.streamtheworld.com/LOS40_CHILEAAC.aac";
                preparePlayback(channelUrl);
            }
        });
        radio22.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("OASIS");
                nameView.setText("OASIS");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "OASIS";
                channelUrl = "http://mp3.oasisfm.cl";
                preparePlayback(channelUrl);
            }
        });
        radio24.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("ROMÁNTICA");
                nameView.setText("ROMÁNTICA");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "ROMÁNTICA";
                channelUrl = "http://unlimited11-cl.dps.live/romantica/mp3/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio25.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("DISNEY");
                nameView.setText("DISNEY");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "DISNEY";
                channelUrl = "http://unlimited3-cl.dps.live/disney/mp364k/icecast.audio";
                preparePlayback(channelUrl);
            }
        });
        radio26.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                view.playSoundEffect(SoundEffectConstants.CLICK);
                showToast("SONAR FM");
                nameView.setText("SONAR FM");
                playButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                channelName = "SONAR FM";
                channelUrl = "http://mp3.sonarfm.cl/";
                preparePlayback(channelUrl);
            }
        });

        // These three views are assigned after every listener is registered. The handlers above
        // read them only when clicked, and clicks can only arrive after onCreate returns.
        nameView = findViewById(R.id.nombre);
        loadingAnimation = findViewById(R.id.loading);
        playerView = findViewById(R.id.video_view2);
        // Registers this activity; its a(int) callback does nothing.
        playerView.setControllerVisibilityListener(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and lower the player is torn down here. On newer levels onStop does it, so the
        // player survives onPause while the activity is still started.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.d();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        // Cleared first, so coming back to this screen turns the onStop hand-off on again.
        leavingApp = 0;
        super.onResume();
        hideSystemUi();

        // On API 23 and lower a player is always built here, matching the release in onPause. On
        // newer levels onStart has usually built one already, so this runs only when player is
        // null. Example: on API 30, onStart builds the player, and onResume finds it non-null and
        // skips.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            preparePlayback(channelUrl);
            if (playerView != null) {
                playerView.c();
            }
        }

    }


        @Override
        public void onStart() {
            // The stopforeground check repeats the one in onCreate because onStart also runs when
            // the activity returns from the background without being recreated.
            leavingApp = 0;
            if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("IS_RUNNING", false)) {
                Intent stopIntent = new Intent(RadioFmActivity.this, playerService.class);
                stopIntent.setAction("stopforeground");
                startService(stopIntent);
            }
            super.onStart();
            // Above API 23 the player is built here from currentUrl, so returning from another
            // screen resumes the last station that was prepared.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                preparePlayback(currentUrl);
                if (playerView != null) {
                    playerView.c();
                }
            }
        }

        @Override
        public void onStop() {
            // The hand-off runs only when the radio_fm preference is true and leavingApp is still
            // 0, meaning the user did not leave through back or the TV button. The URL, name,
            // IS_RUNNING and FROM_RADIO values are all written before ae.a receives the
            // playerService intent.
            boolean isFM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("radio_fm", false);

            if (leavingApp == 0) {
                if(isFM) {
                // Each line opens its own editor and applies it separately. apply writes to disk
                // asynchronously, but it updates the in-memory preferences at once.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("URL", channelUrl).apply();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("NAME", channelName).apply();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("IS_RUNNING", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("FROM_RADIO", true).apply();
                Intent startIntent = new Intent(getApplicationContext(), playerService.class);
                ae.a(getApplicationContext(),startIntent);
            }

        }
            super.onStop();
            // Mirrors onStart: above API 23 the player is released here, which stores its index,
            // position and flag for the next preparePlayback.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (playerView != null) {
                    playerView.d();
                }
                releasePlayer();
            }
        }
    /**
     * Replaces the superclass's returned value in exactly one case: an n.e whose field c equals
     * HTTP_INTERNAL_ERROR (500) returns 60000. Example: c of 500 gives 60000, while c of 404, or
     * any other exception type, defers to super with the same arguments.
     */
    public final class ErrorRetryPolicy extends m {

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

    /**
     * Two states per direction. The request method sets WATCH_, and the listener moves to
     * SWITCH_FROM_ once the device reaches the requested rotation. After the return turn, the
     * listener clears the state to null.
     */
    private enum OrientationState {
        WATCH_FOR_LANDSCAPE_CHANGES, SWITCH_FROM_LANDSCAPE_TO_STANDARD, WATCH_FOR_POTRAIT_CHANGES, SWITCH_FROM_POTRAIT_TO_STANDARD;
    }

}
