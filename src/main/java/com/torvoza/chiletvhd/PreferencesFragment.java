/*
 * Whenever a is called, passes the preferences XML resource to d and ignores both of its
 * arguments.
 */
package com.torvoza.chiletvhd;

import android.os.Bundle;
import android.support.v7.preference.g;

public class PreferencesFragment extends g {

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        d(R.xml.preferences);
    }
}
