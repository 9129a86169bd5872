/*
 * Always passes a null rootKey to a(), after the framework's onCreate.
 */
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Stand-in for the shrunken compat preference fragment: the framework's PreferenceFragment, which
 * asks a(savedInstanceState, rootKey) for its preferences when it is created.
 */
public abstract class g extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState, null);
    }

    public abstract void a(Bundle savedInstanceState, String rootKey);

    /** Adds the preferences of an XML resource. */
    public void d(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }
}
