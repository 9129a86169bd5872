/*
 * Finds the launcher the same way the device does, from the manifest's MAIN/LAUNCHER filter, so
 * AppTest checks whatever activity the manifest names; start() runs it against StreamServer and
 * prints the label of every visible button.
 */
package com.torvoza.chiletvhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import streams.StreamServer;

/**
 * The app's start in its host, Robolectric: it resolves the launcher activity that the built
 * manifest names, starts it with the stream stand-in serving the network, and prints what the
 * screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the activity that the package manager resolves for the app's launcher intent. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage keeps the lookup to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // Naming the resolved class makes the intent explicit before it is handed to the built
        // activity.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, main).setup().get();
    }

    @Test
    public void start() throws Exception {
        StreamServer streams = StreamServer.start();
        // finally stops the server even when launch or printing throws.
        try {
            Activity screen = launch();
            System.out.println("Started " + screen.getClass().getSimpleName() + ", showing:");
            print(screen.getWindow().getDecorView());
        } finally {
            streams.stop();
        }
    }

    private static void print(View view) {
        // Only visible Buttons are printed, but groups are walked whatever their visibility, so a
        // visible button inside a hidden group is still listed.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
