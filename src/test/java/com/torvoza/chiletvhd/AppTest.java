/*
 * Checks the launcher and the settings screen in Robolectric: each menu button's intent is caught
 * and built into the activity it names, and the settings fragment's two switches start off, save a
 * tap under only the tapped key, and are not added twice when the screen is recreated.
 */
package com.torvoza.chiletvhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends HostTest {

    /** Taps a launcher button and opens the screen it asks for. */
    private static Activity open(Activity launcher, int button) throws Exception {
        launcher.findViewById(button).performClick();
        // Robolectric records the intent instead of starting it, and this call takes it off the
        // record, so each tap is read on its own; setup() then drives create, start and resume on
        // the activity built from it.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theLauncherOpensEachScreen() throws Exception {
        Activity launcher = Start.launch();
        assertTrue(launcher instanceof PlayerActivity);
        // Map.of has no fixed iteration order, so the three screens may open in any order, all
        // from the one launcher.
        Map<Integer, Class<?>> screens = Map.of(R.id.menu_radio_tv, RadioActivity.class,
                R.id.menu_radio_fm, RadioFmActivity.class, R.id.menu_settings, SettingsActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            assertEquals(screen.getValue(), open(launcher, screen.getKey()).getClass());
        }
    }

    @Test
    public void settingsShowBothSwitchesOnceAfterARotationAndATapTurnsOneOnForTheRadioScreens() throws Exception {
        Activity settings = open(Start.launch(), R.id.menu_settings);
        PreferencesFragment fragment = (PreferencesFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference radio = (SwitchPreference) fragment.findPreference("radio");
        SwitchPreference radioFm = (SwitchPreference) fragment.findPreference("radio_fm");
        assertFalse(radio.isChecked() || radioFm.isChecked());

        ListView list = settings.findViewById(android.R.id.list);
        // The switch's getOrder() is used as its row in the list, which holds while rows follow
        // preference order; the click's handling is posted, hence the idle before reading the
        // saved value.
        list.performItemClick(null, radioFm.getOrder(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(settings);
        assertTrue(saved.getBoolean("radio_fm", false));
        assertFalse(saved.getBoolean("radio", false));

        // recreate() builds a new instance from saved state; exactly one child in the content
        // frame shows the fragment was not added again on restore.
        ActivityController<SettingsActivity> rotated = Robolectric.buildActivity(SettingsActivity.class).setup().recreate();
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(android.R.id.content)).getChildCount());
    }
}
