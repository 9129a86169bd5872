package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.android.exoplayer2.z;

/**
 * Stand-in for the media notification manager: while a player is set it posts a framework
 * Notification built from the adapter, offers the actions its setters allow and tells its
 * listener; the actions and the dismissal come back as broadcasts to this app alone.
 */
public class c {
    private static final String PLAY_PAUSE = "com.google.android.exoplayer2.ui.c.PLAY_PAUSE";
    private static final String REWIND = "com.google.android.exoplayer2.ui.c.REWIND";
    private static final String FAST_FORWARD = "com.google.android.exoplayer2.ui.c.FAST_FORWARD";
    private static final String PREVIOUS = "com.google.android.exoplayer2.ui.c.PREVIOUS";
    private static final String NEXT = "com.google.android.exoplayer2.ui.c.NEXT";
    private static final String DISMISS = "com.google.android.exoplayer2.ui.c.DISMISS";

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final c_2 adapter;
    private final NotificationManager notifications;
    private e listener;
    private z player;
    private boolean useNavigationActions = true;
    private long fastForwardMs = 15000;
    private long rewindMs = 5000;
    private boolean colorized = true;
    private int color = Notification.COLOR_DEFAULT;
    private boolean useChronometer = true;

    private final z.a playerListener = new z.a() {
        // Only play and state changes rebuild the notification here; the library's manager also
        // rebuilds on timeline and position changes.
        @Override
        public void a(boolean playWhenReady, int playbackState) {
            update();
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player == null) {
                return;
            }
            switch (intent.getAction()) {
                case PLAY_PAUSE:
                    player.a(!player.l());
                    break;
                case REWIND:
                    player.a(player.r(), Math.max(0, player.t() - rewindMs));
                    break;
                case FAST_FORWARD:
                    // The target is not capped at the duration, as the library's fast-forward
                    // action caps it.
                    player.a(player.r(), player.t() + fastForwardMs);
                    break;
                case PREVIOUS:
                    // This always returns to the start of the current window; the library's
                    // previous action goes to the previous window within the first three seconds.
                    player.a(player.r(), 0);
                    break;
                case NEXT:
                    // The library's next action first checks that there is a next window; this
                    // seeks one ahead regardless.
                    player.a(player.r() + 1, 0);
                    break;
                case DISMISS:
                    a((z) null);
                    break;
            }
        }
    };

    private c(Context context, String channelId, int notificationId, c_2 adapter) {
        this.context = context;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.adapter = adapter;
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Makes the notification channel (API 26 and up) and a manager that posts under notificationId. */
    public static c a(Context context, String channelId, int channelName, int notificationId, c_2 adapter) {
        c manager = new c(context, channelId, notificationId, adapter);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.notifications.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(channelName), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void a(boolean useNavigationActions) {
        this.useNavigationActions = useNavigationActions;
        update();
    }

    /** 0 offers no fast-forward action. */
    public void a(long fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        update();
    }

    /** 0 offers no rewind action. */
    public void b(long rewindMs) {
        this.rewindMs = rewindMs;
        update();
    }

    public void b(boolean colorized) {
        this.colorized = colorized;
        update();
    }

    public void a(int color) {
        this.color = color;
        update();
    }

    public void c(boolean useChronometer) {
        this.useChronometer = useChronometer;
        update();
    }

    /** A player posts the notification; null cancels it, and the listener hears of both. */
    public void a(z player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            context.unregisterReceiver(receiver);
            notifications.cancel(notificationId);
            if (listener != null) {
                listener.a(notificationId);
            }
        }
        this.player = player;
        if (player != null) {
            IntentFilter filter = new IntentFilter();
            for (String action : new String[]{PLAY_PAUSE, REWIND, FAST_FORWARD, PREVIOUS, NEXT, DISMISS}) {
                filter.addAction(action);
            }
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            player.a(playerListener);
            update();
        }
    }

    private void update() {
        if (player == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        boolean playing = player.l();
        // This notification is never ongoing, so it can always be swiped away; the library's
        // notification is ongoing while playback is active.
        builder.setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(adapter.a(player))
                .setContentText(adapter.c(player))
                .setContentIntent(adapter.b(player))
                .setLargeIcon(adapter.a(player, new a()))
                .setDeleteIntent(broadcast(DISMISS))
                .setColor(color)
                .setUsesChronometer(useChronometer)
                .setShowWhen(useChronometer)
                .setOngoing(false);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setColorized(colorized);
        }
        if (useNavigationActions) {
            builder.addAction(android.R.drawable.ic_media_previous, "Anterior", broadcast(PREVIOUS));
        }
        if (rewindMs > 0) {
            builder.addAction(android.R.drawable.ic_media_rew, "Retroceder", broadcast(REWIND));
        }
        builder.addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                playing ? "Pausa" : "Reproducir", broadcast(PLAY_PAUSE));
        if (fastForwardMs > 0) {
            builder.addAction(android.R.drawable.ic_media_ff, "Avanzar", broadcast(FAST_FORWARD));
        }
        if (useNavigationActions) {
            builder.addAction(android.R.drawable.ic_media_next, "Siguiente", broadcast(NEXT));
        }
        Notification notification = builder.build();
        notifications.notify(notificationId, notification);
        // The listener hears of every post, each update included; the library's manager tells it
        // only when the notification first starts.
        if (listener != null) {
            listener.a(notificationId, notification);
        }
    }

    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** What the notification shows of the player. */
    public interface c_2 {
        String a(z player);

        PendingIntent b(z player);

        String c(z player);

        Bitmap a(z player, a callback);
    }

    /** Handed to the adapter with each large icon it is asked for; this stand-in takes icons as returned. */
    public final class a {
    }

    /** Hears when the notification is posted and when it is cancelled. */
    public interface e {
        void a(int notificationId);

        void a(int notificationId, Notification notification);
    }
}
