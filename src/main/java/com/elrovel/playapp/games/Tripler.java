/*
 * Shows a three-digit game run by a Triplers instance, which gets the front and back digit views
 * and reports back through callbacks. onLoaded supplies the balance, price per chance and chances
 * left, and starts the countdown to the daily reset. onFrontValues and onBackValues fill the
 * digits, and onResult hides the front view, updates the balance and chances, and shows a popup on
 * a win. The bet buttons switch between single and max bets and show the matching required points.
 * An interstitial ad is requested at each start if none is loaded. Back first shows the ad when
 * one is ready, and closing the ad finishes the activity.
 */
package com.elrovel.playapp.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;
import com.elrovel.playapp.helper.PopupRwd;
import com.elrovel.playapp.offers.OfferTabs;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import ltd.mintservice.mintlib.TriplerCallback;
import ltd.mintservice.mintlib.Triplers;

public class Tripler extends BaseActivity {

    /**
     * Kept as a field because timeRemain reads the stored reset time from it.
     */
    private SharedPreferences spf;
    
    private LinearLayout frontView, backView;
    private TextView     frontText1, frontText2, frontText3;
    private TextView     backText1, backText2, backText3;
    private TextView     timerView, chancesView, requireView, balanceView;
    private ImageView    singleBet, maxBet;
    
    /**
     * chance is the number of chances left, and price is the points per chance, so a max bet costs
     * price * chance.
     */
    private int chance;
    private int price;
    
    /**
     * Kept so onDestroy can cancel it.
     */
    private CountDownTimer countDown;

    private InterstitialAd mInterstitialAd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result code 9 is reported unless a round is won, which switches it to 8.
        setResult(9);
        setContentView(R.layout.tripler);

        frontView = findViewById(R.id.tripler_f_holder);
        backView = findViewById(R.id.tripler_b_holder);

        ImageView bg = findViewById(R.id.tripler_bg);
        Picasso.with(this).load(R.drawable.tripler_bg).into(bg);

        frontText1  = findViewById(R.id.tripler_f_1);
        frontText2  = findViewById(R.id.tripler_f_2);
        frontText3  = findViewById(R.id.tripler_f_3);

        backText1   = findViewById(R.id.tripler_b_1);
        backText2   = findViewById(R.id.tripler_b_2);
        backText3   = findViewById(R.id.tripler_b_3);

        singleBet   = findViewById(R.id.tripler_single_bet);
        maxBet      = findViewById(R.id.tripler_max_bet);
        timerView   = findViewById(R.id.tripler_timer);
        chancesView = findViewById(R.id.tripler_chances);
        requireView = findViewById(R.id.tripler_require);
        balanceView = findViewById(R.id.tripler_balance);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitial));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        final Triplers triplers = new Triplers();
        triplers.make(this, spf, Config.baseUrl, Locked.class, Popup.class, new TriplerCallback() {

            @Override
            public void onLoaded(int userBalance, int coins, int userChance, boolean userPlayed) {

                chance = userChance;
                price = coins;

                // The countdown starts once the server state is known.
                timeRemain();
                updateChances(chance);
                
                requireView.setText(String.valueOf(price));
                balanceView.setText(String.valueOf(userBalance));
            }

            @Override
            public void onFrontValues(String digit1, String digit2, String digit3) {
                frontText1.setText(digit1);
                frontText2.setText(digit2);
                frontText3.setText(digit3);
            }
            
            @Override
            public void onBackValues(String digit1, String digit2, String digit3) {
                backText1.setText(digit1);
                backText2.setText(digit2);
                backText3.setText(digit3);
            }

            @Override
            public void onResult(boolean userIsWinner, int userBalance, int rewardedAmount, int userChance) {

                frontView.setVisibility(View.GONE);

                // Win or lose, the balance and chances show what is left after the stake.
                chance = userChance;
                balanceView.setText(String.valueOf(userBalance));
                updateChances(chance);
                if (userIsWinner) {
                    setResult(8);
                    startActivity(new Intent(Tripler.this, PopupRwd.class).putExtra("info", rewardedAmount + " points"));
                }
            }
        }, frontView, backView);

        this.findViewById(R.id.testStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triplers.begin();
                if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });

        singleBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triplers.setSingleBet(true);
                // A single bet shows the price of one chance.
                requireView.setText(String.valueOf(price));
                singleBet.setImageResource(R.drawable.tripler_single_active);
                maxBet.setImageResource(R.drawable.tripler_max_inactive);

            }
        });

        maxBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triplers.setSingleBet(false);
                // Example: price 10 with 3 chances shows 30; it uses the chance count at the
                // moment of the click.
                requireView.setText(String.valueOf(price * chance));
                singleBet.setImageResource(R.drawable.tripler_single_inactive);
                maxBet.setImageResource(R.drawable.tripler_max_active);

            }
        });

        findViewById(R.id.tripler_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Tripler.this, OfferTabs.class));
            }
        });

        findViewById(R.id.tripler_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is shown, finishing waits for onAdClosed in the listener below.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
            }
        });

        // A closed ad finishes the activity; a failed load leaves it open.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same ad-then-finish path as the back button.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks and keeps onFinish from relaunching the activity after it is gone.
        if (countDown!=null) {
            countDown.cancel();
        }
    }

    private void timeRemain() {
        // stime is read as a timestamp in milliseconds; 86400000 is used when it is absent, and
        // the countdown length is its distance from now.
        long resetTime = spf.getLong("stime", 86400000);
        long timeNow = System.currentTimeMillis();
        long timeRemaining = resetTime - timeNow;

        countDown = new CountDownTimer(timeRemaining, 1000) {

            public void onTick(long millis) {

                // Example: 3723000 ms shows 1:02:03; hours wrap at 24.
                long seconds = (millis / 1000) % 60;
                long minutes = ((millis / (1000 * 60)) % 60);
                long hours = ((millis / (1000 * 60 * 60)) % 24);

                String remainText = "Reset in: " + String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
                timerView.setText(remainText);
            }

            public void onFinish() {
                // Relaunches the activity with its own intent so the state is loaded again after
                // the reset.
                finish();
                startActivity(getIntent());
            }
        }.start();
    }

    private void updateChances(int chances) {
        String val1 = "Available chances: " + chances;
        chancesView.setText(val1);
    }
}
