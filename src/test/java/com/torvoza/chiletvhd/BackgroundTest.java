/*
 * Checks the hand-off between the radio screens and playerService through the default shared
 * preferences: a screen left after a tap with its switch on writes URL, NAME, IS_RUNNING and
 * FROM_RADIO and starts the service, the service plays the saved URL under a foreground
 * notification until that is dismissed, and a screen opened while IS_RUNNING is true sends the
 * service a stop. Robolectric records started services rather than running them, so each check
 * reads them from the application's shadow.
 */
package com.torvoza.chiletvhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends HostTest {
    /**
     * Robolectric gives each test a fresh application, so what one test writes to these settings
     * is gone in the next.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void leavingARadioScreenWithItsSettingOnHandsItsChannelToTheServiceAndBackDoesNot() {
        settings.edit().putBoolean("radio", true).putBoolean("radio_fm", true).apply();
        leaveAfterTapping(RadioActivity.class, R.id.radio3);
        // radio3 on the TV screen is DUNA TV; the TV screen leaves FROM_RADIO false, while the FM
        // screen below writes it true.
        assertEquals(playerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("http://unlimited6-cl.digitalproserver.com/dunatv/dunatv.smil/playlist.m3u8", settings.getString("URL", null));
        assertEquals("DUNA TV", settings.getString("NAME", null));
        assertTrue(settings.getBoolean("IS_RUNNING", false));
        assertFalse(settings.getBoolean("FROM_RADIO", false));

        // Left true, opening the FM screen would first start the service with a stop intent, and
        // that intent would be the started service read next.
        settings.edit().putBoolean("IS_RUNNING", false).apply();
        leaveAfterTapping(RadioFmActivity.class, R.id.radio19);
        assertEquals(playerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("http://unlimited11-cl.dps.live/biobiosantiago/aac/icecast.audio", settings.getString("URL", null));
        assertEquals("BIO BIO", settings.getString("NAME", null));
        assertTrue(settings.getBoolean("FROM_RADIO", false));

        settings.edit().putBoolean("IS_RUNNING", false).apply();
        // Back before pause and stop must start nothing even with both switches on; IS_RUNNING is
        // false, so no stop intent is sent either and the null check means something.
        for (Class<? extends Activity> screen : List.of(RadioActivity.class, RadioFmActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().onBackPressed();
            controller.pause().stop();
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    /**
     * setup() runs create, start and resume; the tap picks a channel, then pause and stop are what
     * leaving the screen goes through.
     */
    private void leaveAfterTapping(Class<? extends Activity> screen, int channel) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        controller.get().findViewById(channel).performClick();
        controller.pause().stop();
    }

    @Test
    public void theServicePlaysTheSavedChannelUnderItsNotificationUntilTheNotificationIsCancelled() throws Exception {
        settings.edit().putString("URL", PlaybackTest.ADN_TV).putString("NAME", "ADN TV").apply();
        ServiceController<playerService> controller = Robolectric.buildService(playerService.class).create();
        // create() alone must post the foreground notification, so no start command is sent; its
        // title comes from NAME.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("ADN TV", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getResources().getColor(R.color.colorPrimary), notification.color);
        // A request for the playlist and then for an .aac file shows playback got past the
        // manifest.
        waitUntil(() -> streams.requests().contains(PlaybackTest.ADN_TV)
                && streams.requests().stream().anyMatch(url -> url.endsWith(".aac")));

        // deleteIntent is fired when the notification is dismissed; the stop it causes is posted
        // to the main looper, hence the idle before checking.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // Set just before destroy: FROM_RADIO must read false afterwards, and a new service must
        // ask for the URL saved at its create.
        settings.edit().putString("URL", PlaybackTest.IMAGINA).putBoolean("FROM_RADIO", true).apply();
        controller.destroy();
        assertFalse(settings.getBoolean("FROM_RADIO", true));
        Robolectric.buildService(playerService.class).create();
        waitUntil(() -> streams.requests().contains(PlaybackTest.IMAGINA));
    }

    @Test
    public void openingARadioScreenWhileTheServicePlaysStopsTheService() {
        settings.edit().putString("URL", PlaybackTest.ADN_TV).putString("NAME", "ADN TV").putBoolean("IS_RUNNING", true).apply();
        for (Class<? extends Activity> screen : List.of(RadioActivity.class, RadioFmActivity.class)) {
            ServiceController<playerService> service = Robolectric.buildService(playerService.class).create();
            Robolectric.buildActivity(screen).setup();
            // The screen does not stop the service itself: it starts it with the stopforeground
            // action, and the service stops itself only once that intent is delivered.
            Intent stop = shadowOf(app).getNextStartedService();
            assertEquals("stopforeground", stop.getAction());
            service.withIntent(stop).startCommand(0, 1);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            // Clears the record so the second screen's stop intent isn't mistaken for the first.
            shadowOf(app).clearStartedServices();
        }
    }
}
