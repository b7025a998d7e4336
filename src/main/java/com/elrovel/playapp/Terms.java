/*
 * Shows the terms that getURL.tos loads into a text view, with a progress bar, and waits for a
 * choice. Accept stores tos as true and opens Home; reject only closes the screen.
 */
package com.elrovel.playapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrovel.playapp.helper.BaseActivity;

import ltd.mintservice.mintlib.getURL;

public class Terms extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms);
        TextView content = findViewById(R.id.terms_text);
        ProgressBar progressBar = findViewById(R.id.terms_progress);
        getURL.tos(Terms.this, Config.baseUrl, progressBar, content, getString(R.string.tos_error));
        findViewById(R.id.terms_accept).setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(View v) {
                // commit rather than apply writes the flag synchronously, so it is stored before
                // Home starts and this screen finishes.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("tos", true).commit();
                startActivity(new Intent(Terms.this,
                        Home.class));
                // Finishing takes Terms off the back stack, so Back from Home doesn't return here.
                Terms.this.finish();
            }
        });

        findViewById(R.id.terms_reject).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Terms.this.finish();
            }
        });
    }

}
