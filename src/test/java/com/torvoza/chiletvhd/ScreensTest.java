/*
 * Checks the buttons the two radio screens share: report opens a dialog whose positive button
 * starts a mail chooser naming the channel in the body and whose negative button closes it, rotate
 * locks the other orientation until the device has turned there and back, and the tv button opens
 * the launcher without handing the channel to the service.
 */
package com.torvoza.chiletvhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends HostTest {

    @Test
    public void reportOpensTheDialogWhoseDarAvisoMailsTheCurrentChannelAndCancelarCloses() {
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        reportThrough(radio, R.id.radio3, "señal caida : DUNA TV");
        RadioFmActivity fm = Robolectric.buildActivity(RadioFmActivity.class).setup().get();
        reportThrough(fm, R.id.radio19, "señal caida : BIO BIO");
    }

    private static void reportThrough(Activity screen, int channel, String body) {
        // The tapped channel is what the mail must name.
        screen.findViewById(channel).performClick();
        screen.findViewById(R.id.button2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("REPORTAR SEÑAL", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog clicks are handled through the main looper, which is idled before reading what
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto data is percent-encoded, so it is decoded before its body is compared.
        assertTrue(Uri.decode(mail.getData().toString()).endsWith("&body=" + body));

        screen.findViewById(R.id.button2).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rotateLocksTheOtherOrientationUntilTheDeviceTurnsThereAndBack() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // OrientationEventListener registers on the accelerometer; without one it has nothing to
        // listen to and the final empty-listeners check would prove nothing.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        // From portrait, rotate locks landscape: for radio 90 is the turned position and 0 the
        // first one; for fm, 270 and 350.
        turn(radio, () -> radio.orientationListener, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, 90, 0, shadowOf(sensors));
        RadioFmActivity fm = Robolectric.buildActivity(RadioFmActivity.class).setup().get();
        turn(fm, () -> fm.orientationListener, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, 270, 350, shadowOf(sensors));

        // Now in landscape, rotate locks portrait: 10 and 330 count as portrait, 100 and 250 as
        // the first position.
        RuntimeEnvironment.setQualifiers("+land");
        turn(radio, () -> radio.orientationListener, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 10, 100, shadowOf(sensors));
        turn(fm, () -> fm.orientationListener, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 330, 250, shadowOf(sensors));
    }

    /** Taps rotate1, then reports the device at the locked orientation and back at the first one; then no listener is left. */
    private static void turn(Activity screen, Supplier<OrientationEventListener> listener, int locked,
                             int there, int back, ShadowSensorManager sensors) {
        screen.findViewById(R.id.rotate1).performClick();
        assertEquals(locked, screen.getRequestedOrientation());
        // The first position before any turn must keep the lock: only turning there and then back
        // releases it.
        listener.get().onOrientationChanged(back);
        assertEquals(locked, screen.getRequestedOrientation());
        listener.get().onOrientationChanged(there);
        assertEquals(locked, screen.getRequestedOrientation());
        listener.get().onOrientationChanged(back);
        // Released means SCREEN_ORIENTATION_UNSPECIFIED, and the listener is then unregistered
        // from the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void menuTvOpensTheLauncherAndLeavingThatWayHandsNothingToTheService() {
        // Both switches are on, so only leaving through the tv button can explain why no service
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("radio", true).putBoolean("radio_fm", true).apply();
        for (Class<? extends Activity> screen : java.util.List.of(RadioActivity.class, RadioFmActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().findViewById(R.id.tv).performClick();
            Intent menu = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), menu.getComponent().getClassName());
            controller.pause().stop();
            // Unlike leaving after a channel tap, stopping here after the tv tap starts nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        }
    }
}
