/*
 * Runs the launch screen. onCreate reads the advertising ID on a background thread. Once the
 * window is attached, it starts the spinning logo, a country-code lookup and a tick timer. The
 * timer polls the stored cc and passes it, with the preferences, to getURL.launch on its second or
 * third tick; on the fourth it gives up with a toast. onDestroy stops the animation and the timer
 * so neither outlives the screen.
 */
package com.elrovel.playapp;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Dlink;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Misc;

import ltd.mintservice.mintlib.getURL;

/**
 * Launch screen. It spins the logo and stores "cc" and "gid" in the default preferences. After a
 * few timer ticks it hands off to getURL.launch.
 */
public class Splash extends BaseActivity {

    /**
     * Ticks every four seconds for up to thirty; it is cancelled on launch, on giving up, and in
     * onDestroy.
     */
    private CountDownTimer countDown;
    private SharedPreferences spf;
    private ObjectAnimator animation;
    /**
     * Counts timer ticks: ticks 2 and 3 try to launch, and tick 4 or later shows the failure
     * toast.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        spf = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());

        // The advertising-ID lookup blocks and may not run on the main thread, so it goes to the
        // shared background executor; any failure leaves gid unwritten.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    String id = adInfo != null ? adInfo.getId() : null;
                    spf.edit()
                            .putString("gid", id)
                            .apply();

                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animation = ObjectAnimator.ofFloat(findViewById(R.id.splash_logoView),
                "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
        // Stores a default cc first, so some value is saved even when the SIM lookup below throws
        // and control passes to Misc.ip2Loc.
        spf.edit().putString("cc", "sg").apply();
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            spf.edit().putString("cc", tm.getSimCountryIso()).apply();
        } catch (Exception e) {
            Misc.ip2Loc(Splash.this, spf);
        }

        // Recreate the link when credentials exist but no link is stored
        if (spf.getString("rwlink", null) == null
                && spf.getString("cred", null) != null) {
            new Dlink().create(Splash.this, spf, null);
        }

        // The first tick fires right at start, so tick 2 lands about 4 s in, tick 3 about 8 s and
        // tick 4 about 12 s; the 30 s end is not reached because tick 4 cancels.
        countDown = new CountDownTimer(30000, 4000) {

            @Override
            public void onTick(long millisUntilFinished) {
                count++;
                if (count > 1 && count < 4) {
                    String cc = spf.getString("cc", null);
                    if (cc != null) {
                        // Any code that isn't exactly two characters long, e.g. a three-letter
                        // value, is replaced by us before launching.
                        if (cc.length() != 2) cc = "us";
                        // Cancelled first so a later tick can't launch a second time.
                        countDown.cancel();
                        getURL.launch(Config.baseUrl, Splash.this,
                                Locked.class
                                , Misc.infos(spf), Config.homepage, spf, cc);
                    }
                } else if (count >= 4) {
                    countDown.cancel();
                    Toast.makeText(Splash.this, getString(R.string.cannot_connect),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
                countDown.cancel();
            }
        };
        countDown.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animation.isRunning()) {
            animation.cancel();
        }

        if (countDown != null) {
            countDown.cancel();
        }
    }

}
