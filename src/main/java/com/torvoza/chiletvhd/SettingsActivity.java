package com.torvoza.chiletvhd;

import android.os.Bundle;
import android.support.v7.app.c;

/**
 * Places PreferencesFragment in android.R.id.content, so the fragment fills the whole window. A
 * recreated screen keeps the fragment that was restored with it.
 */
public class SettingsActivity extends c {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            f()
                    .a()
                    .a(android.R.id.content, new PreferencesFragment())
                    .b();
        }
    }

}
