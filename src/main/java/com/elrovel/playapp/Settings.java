package com.elrovel.playapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.elrovel.playapp.helper.BaseActivity;

/**
 * Settings, opened from Home's menu. Its one action is the account: a signed-in user leaves it
 * (the session "cred" and what belongs to the account are removed), a guest goes to sign in. Both
 * clear the screens behind and open Login.
 */
public class Settings extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        final SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final boolean signedIn = spf.getString("cred", null) != null;

        Button account = findViewById(R.id.settings_account);
        account.setText(signedIn ? "Logout" : "Login");
        account.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(View v) {
                if (signedIn) {
                    // commit() so Login and Home read the preferences without the session.
                    spf.edit().remove("cred").remove("rwlink").remove("nme").remove("avt").commit();
                }
                startActivity(new Intent(Settings.this, Login.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });

        findViewById(R.id.settings_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
