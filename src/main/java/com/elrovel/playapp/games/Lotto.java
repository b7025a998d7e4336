/*
 * Runs a five-number lotto screen. It builds a grid of pickable numbers, lets the player fill five
 * slots in order, and submits the picks through getGames.postLottoData when a ticket is available.
 * Ticket count, balance and the per-ticket requirement come from getGames.getLottoData and are
 * held in fields that the update methods copy into their views. Leaving the screen shows an
 * interstitial ad if one has loaded, and the ad listener finishes the activity when that ad
 * closes. The history screen is started for a result so that the balance it returns can replace
 * the local one.
 */
package com.elrovel.playapp.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elrovel.playapp.offers.OfferTabs;

import java.util.ArrayList;

import ltd.mintservice.mintlib.OfferCallback;
import ltd.mintservice.mintlib.getGames;

public class Lotto extends BaseActivity {

    private SharedPreferences spf;
    private TextView previousWinnerView;
    private TextView availableTicketsView;
    private TextView balanceView;
    private TextView requireView;
    /**
     * The five slot views that grid taps fill, in order from the first to the last.
     */
    private TextView[] textViews;
    /**
     * Index of the next slot to fill, from 0 to 5. At 5 the slots are full and taps are ignored
     * until reset() sets it back to 0.
     */
    private int selection = 0;

    private InterstitialAd mInterstitialAd;

    /**
     * All three start at 0 until getLottoData replies, so confirm shows the quota popup before any
     * data has arrived.
     */
    private int ticketsCount = 0;
    private int balance = 0;
    private int require = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotto);

        previousWinnerView = findViewById(R.id.lotto_previous_winner);
        availableTicketsView = findViewById(R.id.lotto_available_tickets);
        balanceView = findViewById(R.id.lotto_balance);
        requireView = findViewById(R.id.lotto_require);
        previousWinnerView.setText("-- -- -- -- --");
        // Shows "Available tickets: 0" until the server replies.
        updateTicketsCount();

        // Starting result for the caller; it changes to 8 after a ticket is posted or the history
        // screen returns a balance.
        setResult(9);

        // The ad is only created here; it is first loaded after lotto data arrives or after a post
        // fails.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitial));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        textViews = new TextView[]{
                findViewById(R.id.lotto_num1),
                findViewById(R.id.lotto_num2),
                findViewById(R.id.lotto_num3),
                findViewById(R.id.lotto_num4),
                findViewById(R.id.lotto_num5),
        };

        LinearLayout allRows = findViewById(R.id.lotto_gridView);
        LayoutInflater inflater = getLayoutInflater();

        // Five rows and ten columns give the numbers 11 to 60, so every pick has two digits.
        for (int row = 1; row < 6; row++) {
            View rowView = inflater.inflate(R.layout.item_lotto_row, allRows, false);
            for (int col = 1; col < 11; col++) {
                LinearLayout rowContainer = rowView.findViewById(R.id.lotto_rowView);
                View cell = inflater.inflate(R.layout.item_lotto_cell, rowContainer, false);
                TextView textView = cell.findViewById(R.id.lotto_cell);
                // Worked example: row 3, column 7 gives 3 * 10 + 7 = 37.
                final String txt = String.valueOf(row * 10 + col);
                textView.setText(txt);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks are not checked for repeats, so the same number can fill more than
                        // one slot.
                        if (selection < textViews.length) {
                            textViews[selection].setText(txt);
                            selection++;
                        }
                    }
                });
                rowContainer.addView(cell);
            }
            allRows.addView(rowView);
        }

        // The same preferences object is passed to both getGames calls below.
        spf = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        getGames.getLottoData(Lotto.this, Config.baseUrl, spf, Locked.class, new OfferCallback() {
            @Override
            public void onSuccess(int offerId, String previousWinner, int offerPayout, ArrayList<Integer> balances) {
                // The balances list is read by position: index 0 is the balance, 1 is the
                // requirement and 2 is the ticket count.
                ticketsCount = balances.get(2);
                balance = balances.get(0);
                require = balances.get(1);
                updateBalance();
                updateTicketsCount();
                updateRequire();
                // Adds a space after each two-digit group. For "1122334455", spaces go in at
                // indexes 2, 5, 8 and 11, which gives "11 22 33 44 55". The loop stops at 14
                // because that equals the new length.
                StringBuilder number = new StringBuilder(previousWinner);
                for (int i = 2; i < number.length(); i += 3) {
                    number.insert(i, " ");
                }
                previousWinnerView.setText(number.toString());
                // An ad is loaded only after data arrives, so the back button simply finishes the
                // screen before that.
                if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onError(String errorMessage) {
                Intent intent = new Intent(Lotto.this, Popup.class);
                intent.putExtra("title", "Oops!");
                intent.putExtra("info", errorMessage);
                startActivity(intent);
            }
        });


        findViewById(R.id.lotto_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // Empty slots add nothing, so the text reaches 10 characters only when all five
                // two-digit slots are filled.
                for (TextView textView : textViews) {
                    stringBuilder.append(textView.getText());
                }
                // The ticket check comes first, so without tickets the player sees the quota popup
                // even with a full pick.
                if (ticketsCount < 1) {
                    Intent intent = new Intent(Lotto.this, Popup.class);
                    intent.putExtra("title", "Quota exceeded!");
                    intent.putExtra("info", "Either you didn't login or no more ticket left for today. Login to play or try again tomorrow.");
                    startActivity(intent);
                } else if (stringBuilder.length() == 10) {
                    getGames.postLottoData(Lotto.this, Config.baseUrl, stringBuilder.toString(), spf, Locked.class, new OfferCallback() {
                        @Override
                        public void onSuccess(int offerId, String status, int offerPayout, ArrayList<Integer> balances) {
                            Intent intent = new Intent(Lotto.this, Popup.class);
                            intent.putExtra("title", "Success");
                            intent.putExtra("info", status);
                            startActivity(intent);
                            // The count and balance are adjusted locally instead of being fetched
                            // again, and the balance drops by the requirement from the last
                            // getLottoData reply.
                            ticketsCount--;
                            balance -= require;
                            updateTicketsCount();
                            updateBalance();
                            reset();
                            // Tells the caller that a ticket was bought.
                            setResult(8);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Intent intent = new Intent(Lotto.this, Popup.class);
                            intent.putExtra("title", "Oops!");
                            intent.putExtra("info", errorMessage);
                            startActivity(intent);
                            // A failed post also loads an ad, so the next back press shows it.
                            if (!mInterstitialAd.isLoaded()) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(Lotto.this, Popup.class);
                    intent.putExtra("title", "Oops!");
                    intent.putExtra("info", "Enter a complete 5 sets of numbers then click confirm button");
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.lotto_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        findViewById(R.id.lotto_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the ad is the way out. The AdListener below finishes the activity when
                // the ad closes.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.lotto_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Lotto.this, OfferTabs.class));
            }
        });
        findViewById(R.id.lotto_your_tickets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 133 is matched in onActivityResult to take the balance back from
                // the history screen.
                startActivityForResult(new Intent(Lotto.this, LottoHist.class), 133);
            }
        });

        // A closed ad ends the screen, so a shown ad always leads to finish(); a failed load
        // leaves it open.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Does the same as the on-screen back button, so both ways out go through the ad when one
        // has loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 133) {
            // Only result 88 carries a "balance" extra. It is a decimal string, and it overwrites
            // the local balance.
            if (resultCode == 88) {
                balance = Integer.parseInt(data.getStringExtra("balance"));
                updateBalance();
                setResult(8);
            }
        }
    }

    private void updateTicketsCount() {
        availableTicketsView.setText("Available tickets: " + ticketsCount);
    }

    private void updateBalance() {
        balanceView.setText(String.valueOf(balance));
    }

    private void updateRequire() {
        requireView.setText(String.valueOf(require));
    }

    /**
     * Clears the slots and the selection index so a new pick starts again at the first slot.
     */
    private void reset() {
        selection = 0;
        for (TextView textView : textViews) {
            textView.setText("");
        }
    }

}
