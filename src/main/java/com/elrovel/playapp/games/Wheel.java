package com.elrovel.playapp.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;
import com.elrovel.playapp.helper.PopupRwd;
import com.elrovel.playapp.offers.OfferTabs;
import com.elrovel.playapp.support.Instruction;

import java.util.ArrayList;
import java.util.Random;

import ltd.mintservice.mintlib.CircleViews;
import ltd.mintservice.mintlib.OfferCallback;
import ltd.mintservice.mintlib.RotationListener;
import ltd.mintservice.mintlib.getGames;

/**
 * Lucky wheel. getWheelData fills the wheel with the segment values and gives the balance, the
 * cost of a spin and the spins left. A spin asks getWheelReward for the reward and the position,
 * turns the wheel there and, when it stops, shows the reward and the new balance.
 */
public class Wheel extends BaseActivity {

    private SharedPreferences spf;
    private CircleViews wheelView;
    private TextView balanceView, requireView, chancesView;
    private ProgressBar progressBar;

    private int balance = 0;
    private int cost = 0;
    private int chances = 0;
    /**
     * Set once the wheel data has loaded; spinning is refused until then.
     */
    private boolean canSpin = false;
    /**
     * True from the spin request until the wheel stops, so a second tap cannot start another spin.
     */
    private boolean spinning = false;
    private int rewardedAmt = 0;
    private String newBalance;

    /**
     * The interstitial is loaded when current reaches pulse. After that, current goes back to 0
     * and pulse is drawn again.
     */
    private int pulse;
    private int current;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel);
        // 9 stays the result unless a spin is rewarded, which switches it to 8.
        setResult(9);

        wheelView = findViewById(R.id.wheel_view);
        balanceView = findViewById(R.id.wheel_balance);
        requireView = findViewById(R.id.wheel_require);
        chancesView = findViewById(R.id.wheel_chances);
        progressBar = findViewById(R.id.wheel_progress);

        wheelView.setTextColor(Color.WHITE);

        pulse = new Random().nextInt(3);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitial));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        getGames.getWheelData(this, Config.baseUrl, spf, Locked.class, new OfferCallback() {
            @Override
            public void onSuccess(int userBalance, String spinCost, int userChances, ArrayList<Integer> items) {
                String[] labels = new String[items.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = String.valueOf(items.get(i));
                }
                wheelView.setData(labels);

                balance = userBalance;
                // Throws NumberFormatException if the service sends a non-numeric cost.
                cost = Integer.parseInt(spinCost);
                chances = userChances;
                canSpin = labels.length > 0;

                progressBar.setVisibility(View.GONE);
                balanceView.setText(String.valueOf(balance));
                requireView.setText(spinCost);
                updateChances();
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(Wheel.this, Popup.class).putExtra("title", "Oops!").putExtra("info", message));
            }
        });

        wheelView.setListener(new RotationListener() {
            @Override
            public void onRotationEnd(int position, String label) {
                spinning = false;
                balance = Integer.parseInt(newBalance);
                balanceView.setText(newBalance);
                updateChances();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                startActivity(new Intent(Wheel.this, PopupRwd.class).putExtra("info", rewardedAmt + " points"));
            }
        });

        findViewById(R.id.wheel_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canSpin || spinning || wheelView.isRunning()) {
                    return;
                }
                if (chances < 1) {
                    Toast.makeText(Wheel.this, "No spins left for today", Toast.LENGTH_LONG).show();
                    return;
                }
                if (cost > balance) {
                    Toast.makeText(Wheel.this, getString(R.string.not_enough_points), Toast.LENGTH_LONG).show();
                    return;
                }

                spinning = true;
                progressBar.setVisibility(View.VISIBLE);
                // The spins left before this spin go with the request, so the service can tell
                // this spin from a repeated one.
                getGames.getWheelReward(Config.baseUrl, Wheel.this, spf, chances,
                        "The wheel could not be spun. Please try again.", new OfferCallback() {
                    @Override
                    public void onSuccess(int reward, String userBalance, int position, ArrayList<Integer> items) {
                        setResult(8);
                        progressBar.setVisibility(View.GONE);
                        rewardedAmt = reward;
                        newBalance = userBalance;
                        chances--;

                        if (current >= pulse) {
                            current = 0;
                            pulse = new Random().nextInt(3);
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        } else {
                            current++;
                        }

                        // The balance, chances and reward are shown once the wheel stops there.
                        wheelView.rotateTo(position, false);
                    }

                    @Override
                    public void onError(String message) {
                        spinning = false;
                        progressBar.setVisibility(View.GONE);
                        startActivity(new Intent(Wheel.this, Popup.class).putExtra("title", "Oops!").putExtra("info", message));
                    }
                });
            }
        });

        findViewById(R.id.wheel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.wheel_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Wheel.this, Instruction.class).putExtra("type", "wheel"));
            }
        });

        findViewById(R.id.wheel_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Wheel.this, OfferTabs.class));
            }
        });
    }

    private void updateChances() {
        chancesView.setText("Available spins: " + chances);
    }
}
