/*
 * Wires the three buttons of activity_player to explicit intents, each naming the screen class to
 * start; nothing is put in the intents and this activity is not finished, so it stays under the
 * screen it opened.
 */
package com.torvoza.chiletvhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher, "MENU TV": opens the radio stations' TV streams, the FM stations and the settings.
 * It plays nothing itself.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: before it, the findViewById calls below return null and
        // setting a listener on them throws.
        setContentView(R.layout.activity_player);

        findViewById(R.id.menu_radio_tv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(PlayerActivity.this, RadioActivity.class));
            }
        });
        findViewById(R.id.menu_radio_fm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(PlayerActivity.this, RadioFmActivity.class));
            }
        });
        findViewById(R.id.menu_settings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(PlayerActivity.this, SettingsActivity.class));
            }
        });
    }
}
