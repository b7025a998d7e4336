package com.elrovel.playapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Misc;

import java.util.HashMap;

import ltd.mintservice.mintlib.getURL;

/**
 * Sign-in screen. Empty fields are refused before any request. The sign-in itself goes through
 * getURL.login, which stores the session ("cred") and opens Home, or opens Locked with the
 * reason when the service refuses; on a failed request it puts the login button image back.
 */
public class Login extends BaseActivity {

    private SharedPreferences spf;
    private EditText emailView;
    private EditText passwordView;
    private ImageView submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        emailView = findViewById(R.id.login_email);
        passwordView = findViewById(R.id.login_password);
        submitView = findViewById(R.id.login_submit);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailView.getText().toString().trim();
                String password = passwordView.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(Login.this, getString(R.string.enteremail), Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(Login.this, "Enter your password", Toast.LENGTH_LONG).show();
                    return;
                }

                // Same country rule as Splash: anything that is not two letters is sent as "us".
                String cc = spf.getString("cc", "us");
                if (cc == null || cc.length() != 2) cc = "us";

                HashMap<String, String> data = Misc.infos(spf);
                data.put("email", email);
                data.put("password", password);

                // Shows a busy image until the library opens the next screen or, on failure, puts
                // R.drawable.login_btn back.
                submitView.setImageResource(android.R.drawable.ic_popup_sync);
                getURL.login(Login.this, Config.baseUrl, spf, Home.class, Locked.class, data,
                        submitView, cc, R.drawable.login_btn);
            }
        });

        findViewById(R.id.login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Forget.class));
            }
        });
    }
}
