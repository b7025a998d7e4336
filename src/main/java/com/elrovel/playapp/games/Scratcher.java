/*
 * Runs a paid scratch-card round against a points wallet, with the server deciding each round's
 * reward. onAttachedToWindow first builds the scratch view through initScratcher, then loads the
 * wallet and costs, and only after that does canStart open the start and level buttons. A start
 * click asks the server for the reward and the nine cell values, then turns scratching on. When
 * more than 70% of the card is scratched, the onScratch callback deducts the cost and adds the
 * reward locally, and shows the result popup. When scratching stops, the start button comes back
 * after two seconds, and an interstitial ad is shown if one is loaded. canStart stays false from a
 * start click until that settlement, so the levels, and with them the cost, stay fixed for the
 * whole round.
 */
package com.elrovel.playapp.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import ltd.mintservice.mintlib.OfferCallback;
import ltd.mintservice.mintlib.OnScratchCallback;
import ltd.mintservice.mintlib.ScratchUtil;
import ltd.mintservice.mintlib.getGames;

/**
 * Scratch-card game. The player sets a bless level from 0 to 5 and a multiply level from 1 to 10,
 * and one round costs blessCost * blessLevel * multiplyLevel + multiplyCost * multiplyLevel points.
 */
public class Scratcher extends BaseActivity {

    /**
     * Created once by initScratcher on the first call and reused afterwards; reset between rounds.
     */
    private ScratchUtil       scratchView;
    private ImageView         blessProgress, multiplyProgress, startScratcher, startScratcherBg;
    private RelativeLayout scratchHolder;
    private LinearLayout      progressBar;
    private TextView          requireText, balanceText;
    private ConstraintLayout  itemHolder;

    /**
     * Cell values for the current round, filled from the reward response and read by onScratch to
     * fill the grid.
     */
    private ArrayList<Integer> data;

    /**
     * Ranges from 0 to 5 and is used directly as an index into blessImages, which has six
     * images.
     */
    private int blessLevel   = 0;
    /**
     * Ranges from 1 to 10, so it indexes multiplyImages as multiplyLevel - 1.
     */
    private int multiplyLevel = 1;
    /**
     * Both costs stay at 1 until the data load replaces them from the server response.
     */
    private int blessCost    = 1;
    private int multiplyCost = 1;
    private int balance      = 0;
    private int rewardedAmt  = 0;
    /**
     * Last scratched percentage reported by onScratch; onScratchStop uses it to decide whether the
     * round is over.
     */
    private float pct        = 0.0f;
    /**
     * Cost at the levels in force when the data load finished; it is added to the projected cost
     * whenever a level is raised.
     */
    private int basePrice;

    /**
     * pulse is how many extra rounds to wait before loading the next ad, and current counts rounds
     * since the last load.
     */
    private int pulse;
    private int current;

    private boolean canStart     = false;
    private boolean isWinner     = false;
    private boolean visibleItem  = false;
    private boolean isFirstTime  = true;
    /**
     * Set on the first settlement so that the deduction and popup happen once per round; cleared
     * by each start click.
     */
    private boolean isProtected;

    private int[] blessImages    = {
            R.drawable.blessings_0,
            R.drawable.blessings_1,
            R.drawable.blessings_2,
            R.drawable.blessings_3,
            R.drawable.blessings_4,
            R.drawable.blessings_5};

    private int[] multiplyImages = {
            R.drawable.multiply_0,
            R.drawable.multiply_1,
            R.drawable.multiply_2,
            R.drawable.multiply_3,
            R.drawable.multiply_4,
            R.drawable.multiply_5,
            R.drawable.multiply_6,
            R.drawable.multiply_7,
            R.drawable.multiply_8,
            R.drawable.multiply_9
    };

    private TextView[] cellViews = new TextView[9];

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratcher);
        // Result code 9 is reported to the caller unless a reward response arrives, which switches
        // it to 8.
        setResult(9);

        blessProgress = this.findViewById(R.id.scratcher_blessing_progress);
        blessProgress.setImageResource(blessImages[0]);
        multiplyProgress = this.findViewById(R.id.scratcher_multiply_progress);
        multiplyProgress.setImageResource(multiplyImages[0]);

        balanceText = this.findViewById(R.id.scratcher_balance);
        requireText = this.findViewById(R.id.scratcher_require);

        scratchHolder   = this.findViewById(R.id.scratcer_scratch);
        startScratcher = this.findViewById(R.id.scratcher_start);
        startScratcherBg = this.findViewById(R.id.scratcher_start_bg);

        progressBar  = this.findViewById(R.id.scratcher_progressBar);
        itemHolder   = this.findViewById(R.id.scratcher_itemHolder);

        cellViews[0] = this.findViewById(R.id.scratch_1);
        cellViews[1] = this.findViewById(R.id.scratch_2);
        cellViews[2] = this.findViewById(R.id.scratch_3);
        cellViews[3] = this.findViewById(R.id.scratch_4);
        cellViews[4] = this.findViewById(R.id.scratch_5);
        cellViews[5] = this.findViewById(R.id.scratch_6);
        cellViews[6] = this.findViewById(R.id.scratch_7);
        cellViews[7] = this.findViewById(R.id.scratch_8);
        cellViews[8] = this.findViewById(R.id.scratch_9);

        ImageView bg = this.findViewById(R.id.scratcher_bg);
        Picasso.with(this).load(R.drawable.scratcher_new_bg).into(bg);

        Random generator = new Random();
        // With pulse p, the ad load happens on the (p+1)-th round counted from zero, because
        // current starts at 0.
        pulse = generator.nextInt(3); // Gives me value between 0 and 2

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitial));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        final SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Runs before the data load so scratchView exists before the start button can ever be
        // enabled.
        initScratcher();
        getGames.getScratcherData(this, Config.baseUrl, spf, Locked.class, new OfferCallback() {
            @Override
            public void onSuccess(int userWallet, String blessCost, int requiredPoints, ArrayList<Integer> listData) {

                balance      = userWallet;
                Scratcher.this.blessCost = Integer.parseInt(blessCost);
                multiplyCost = requiredPoints;

                canStart = true;
                balanceText.setText(String.valueOf(balance));
                requireText.setText(String.valueOf(requiredPoints));
                // With the initial levels (bless 0, multiply 1) this is just multiplyCost, for
                // example 5 when requiredPoints is 5.
                basePrice = Scratcher.this.blessCost * blessLevel * multiplyLevel + multiplyCost * multiplyLevel;
            }

            @Override
            public void onError(String message) {
                startActivity(new Intent(Scratcher.this, Popup.class).putExtra("title", "Oops!").putExtra("info", message));
            }
        });

        startScratcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // balanceCall with which 0 checks the current cost against the balance and shows
                // no toast, so the toast below covers both failure causes.
                if (balanceCall(false,0,0) && canStart) {
                    startScratcher.setVisibility(View.GONE);
                    itemHolder.setVisibility(View.GONE);
                    isWinner = false;
                    rewardedAmt = 0;
                    canStart = false;
                    isProtected = false;

                    // From the second round on, the finished card is hidden and initScratcher
                    // takes its reset branch instead of building a new view.
                    if (!isFirstTime) {
                        scratchView.setVisibility(View.GONE);
                        initScratcher();
                    }

                    progressBar.setVisibility(View.VISIBLE);

                    getGames.getScratchReward(Scratcher.this, Config.baseUrl, blessLevel, multiplyLevel, spf, Locked.class, new OfferCallback() {
                        @Override
                        public void onSuccess(int i, String s, int jackpot, ArrayList<Integer> listData) {

                            // Tells the caller that at least one round was played.
                            setResult(8);

                            if (jackpot == 1) {
                                isWinner = true;
                            }

                            rewardedAmt = i;
                            // Scratching is enabled only now, so onScratch always settles with
                            // this round's rewardedAmt and jackpot flag.
                            scratchView.setScratchable(true);
                            scratchView.requestFocus();
                            if (isFirstTime) {
                                isFirstTime = false;
                            }

                            progressBar.setVisibility(View.GONE);
                            startScratcherBg.setVisibility(View.GONE);
                            scratchHolder.setVisibility(View.VISIBLE);

                            // Must hold at most nine entries, one for each cell in cellViews.
                            data = listData;

                            // Example with pulse 2: rounds with current 0 and 1 only increment it,
                            // then the third round matches, loads an ad, resets current and draws
                            // a new pulse.
                            if (pulse == current) {
                                current = 0;
                                Random generator = new Random();
                                pulse = generator.nextInt(3);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            } else {
                                current++;
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // Nothing was played: the start button and the levels work again.
                            canStart = true;
                            progressBar.setVisibility(View.GONE);
                            startScratcher.setVisibility(View.VISIBLE);
                            startActivity(new Intent(Scratcher.this, Popup.class).putExtra("title", "Oops!").putExtra("info", message));
                        }
                    });
                } else {
                        // Reached before the data load, while a round is running, or when the cost
                        // is above the balance.
                        Toast.makeText(Scratcher.this, "Error: Yet to initialize or required cost greater than the available balance", Toast.LENGTH_LONG).show();
                }
            }
        });

        this.findViewById(R.id.scratcher_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.findViewById(R.id.scratcher_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Scratcher.this, Instruction.class).putExtra("type", "scratcher"));
            }
        });

        this.findViewById(R.id.scratcher_blessing_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // balanceCall is evaluated first, so its not-enough-points toast can appear even
                // when the level is already at 5; after a change, the second call redisplays the
                // required cost.
                if (balanceCall(false,1,1) && blessLevel < 5 && canStart) {
                    blessLevel += 1;
                    blessProgress.setImageResource(blessImages[blessLevel]);
                    balanceCall(true, 0, 0);
                }
            }
        });

        this.findViewById(R.id.scratcher_blessing_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowering passes sign -1 and adds no basePrice, so it succeeds whenever the lower
                // cost fits the balance.
                if (balanceCall(false,1,-1) && blessLevel > 0 && canStart) {
                    blessLevel -= 1;
                    blessProgress.setImageResource(blessImages[blessLevel]);
                    balanceCall(true, 0, 0);
                }
            }
        });

        this.findViewById(R.id.scratcher_multiply_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (balanceCall(false,2,1) && multiplyLevel < 10 && canStart) {
                    multiplyLevel += 1;
                    // Level 1 maps to multiply_0 and level 10 to multiply_9.
                    multiplyProgress.setImageResource(multiplyImages[multiplyLevel - 1]);
                    balanceCall(true, 0, 0);
                }
            }
        });

        this.findViewById(R.id.scratcher_multiply_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (balanceCall(false,2,-1) && multiplyLevel > 1 && canStart) {
                    multiplyLevel -= 1;
                    multiplyProgress.setImageResource(multiplyImages[multiplyLevel - 1]);
                    balanceCall(true, 0, 0);
                }
            }
        });

        this.findViewById(R.id.scratcher_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Scratcher.this, OfferTabs.class));
            }
        });
    }

    /**
     * Checks whether a cost fits the balance. which 0 uses the current levels, refreshes the
     * balance text and, when update is set, shows the cost. which 1 moves blessLevel by sign, and
     * which 2 moves multiplyLevel by sign. Any other which returns false.
     */
    private boolean balanceCall(boolean update, int which, int sign) {
        if (which == 0) {
            int value = blessCost * blessLevel * multiplyLevel + multiplyCost * multiplyLevel;
            balanceText.setText(String.valueOf(balance));
            if (value <= balance) {
                if (update) {
                    requireText.setText(String.valueOf(value));
                }
                return true;
            } else {
                return false;
            }
        } else if (which == 1) {
            // Example: blessCost 2, multiplyCost 5, bless 1 to 2 at multiply 3, basePrice 5: 2*2*3
            // + 5*3 = 27, plus 5 gives 32, which passes only with a balance of at least 32.
            int value = blessCost * (blessLevel + sign) * multiplyLevel + multiplyCost * multiplyLevel;
            if (sign == 1) {
                // increase
                value = value + basePrice;
            }
            if (value <= balance) {
                return true;
            } else {
                Toast.makeText(this, getString(R.string.not_enough_points), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (which == 2) {
            // Example: blessCost 2, multiplyCost 5, bless 1, multiply 3 to 4, basePrice 5: 8 + 20
            // = 28, plus 5 gives 33.
            int value = blessCost * blessLevel * (multiplyLevel + sign) + multiplyCost * (multiplyLevel + sign);
            if (sign == 1) {
                // increase
                value = value + basePrice;
            }
            if (value <= balance) {
                return true;
            } else {
                Toast.makeText(this, getString(R.string.not_enough_points), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return false;
    }

    /**
     * Builds and configures the scratch view on the first call and only resets it afterwards, so
     * the callback is attached once and shared by every round.
     */
    private void initScratcher() {
        if (isFirstTime) {
            scratchView = new ScratchUtil(Scratcher.this);
            scratchHolder.addView(scratchView);
            scratchView.setRevealSize(100);
            // Starts disabled; scratching is allowed only once a reward response arrives.
            scratchView.setScratchable(false);
            scratchView.setScratchDrawable(ContextCompat.getDrawable(this, R.drawable.scratcher_bg4));
            scratchView.setOnScratchCallback(new OnScratchCallback() {
                @Override
                public void onScratch(float percent) {
                    pct = percent;

                    // Example: balance 100, cost 21, reward 30 gives a local balance of 109
                    // without another server call.
                    if (percent > 70.00f && !isProtected) {
                        isProtected = true;
                        scratchView.setScratchAll(true);
                        // Same formula as the start check; the levels cannot change mid-round
                        // because canStart is false, so this is the amount that was checked.
                        int value = blessCost * blessLevel * multiplyLevel + multiplyCost * multiplyLevel;
                        balance -= value;
                        balance += rewardedAmt;
                        // The level buttons work again at once, while the start button stays
                        // hidden until onScratchStop shows it.
                        canStart = true;
                        balanceCall(true, 0, 0);
                        if (isWinner) {
                            startActivity(new Intent(Scratcher.this, PopupRwd.class).putExtra("info", "JACKPOT CASH !!!"));
                        } else {
                            startActivity(new Intent(Scratcher.this, PopupRwd.class).putExtra("info", rewardedAmt + " points"));
                        }
                    }

                    // The grid is filled on the first scratch event of each round; onScratchStop
                    // clears visibleItem once the round finishes.
                    if (!visibleItem) {
                        visibleItem = true;
                        itemHolder.setVisibility(View.VISIBLE);
                        for (int x = 0; x < data.size(); x++) {
                            TextView cellView = cellViews[x];
                            // -999 marks a star cell
                            if (data.get(x) == -999) {
                                cellView.setText("");
                                cellView.setBackgroundResource(R.drawable.star);
                            } else {
                                cellView.setText(String.valueOf(data.get(x)));
                                cellView.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    }
                }

                @Override
                public void onScratchStop(boolean bln) {
                    // A stop below the threshold leaves the card scratchable and only prompts the
                    // player to go on.
                    if (pct > 70.00f) {
                        scratchView.setScratchable(false);
                        scratchHolder.setVisibility(View.GONE);
                        visibleItem = false;

                        // After 2000 ms the start controls reappear, and the interstitial shows if
                        // the load started by the pacing logic has completed.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                startScratcher.setVisibility(View.VISIBLE);
                                startScratcherBg.setVisibility(View.VISIBLE);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }
                        }, 2000);
                    } else {
                        Toast.makeText(Scratcher.this, "Continue scratching to unlock reward...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // The progress bar is handed to reset.
            scratchView.reset(progressBar);
        }
    }
}
