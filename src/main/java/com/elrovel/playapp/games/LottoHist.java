/*
 * Loads the player's lotto tickets and rewards through getGames.claimLottoRewards and lists them,
 * then hands the returned balance back to the caller. Each returned map becomes a row holding the
 * number text, a star drawable, a cash-or-gem drawable and the amount, and a SimpleAdapter binds
 * it to the item layout. The result stays 99 unless the call succeeds; it then becomes 88 with a
 * "balance" extra that Lotto parses as an integer. A tap on the holder view or any pause finishes
 * the activity.
 */
package com.elrovel.playapp.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ltd.mintservice.mintlib.LottoRewardsCallback;
import ltd.mintservice.mintlib.getGames;

public class LottoHist extends BaseActivity {

    private ProgressBar progressBar;
    private TextView todayView;
    private ListView resultsView;

    /**
     * Indexed by the "c" value of each result, so that value must be between 0 and 5.
     */
    private int[] stars = new int[]{
            R.drawable.star_0,
            R.drawable.star_1,
            R.drawable.star_2,
            R.drawable.star_3,
            R.drawable.star_4,
            R.drawable.star_5
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotto_history);

        todayView = findViewById(R.id.lotto_history_new_tickets);
        resultsView = findViewById(R.id.lotto_history_listView);
        progressBar = findViewById(R.id.lotto_history_progress);

        setResult(99);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        getGames.claimLottoRewards(LottoHist.this, Config.baseUrl, spf, Locked.class, new LottoRewardsCallback() {
            @Override
            public void onSuccess(ArrayList<String> status, ArrayList<Map<String, Object>> jsonValues) {
                // The progress bar is hidden only on success; on error it stays visible behind the
                // popup.
                progressBar.setVisibility(View.GONE);
                // status[1] is a comma-separated list, shown with wide separators between the
                // entries.
                todayView.setText(status.get(1).replace(",", "   ||   "));

                ArrayList<Map<String, Object>> data = new ArrayList<>();
                for (int i = 0; i < jsonValues.size(); i++) {
                    Map<String, Object> singleJsonValueMap = jsonValues.get(i);
                    Map<String, Object> datum = new HashMap<>();
                    // The keys "n", "s", "t" and "a" must match the from-array given to the
                    // SimpleAdapter below.
                    datum.put("n", groupDigitPairs(String.valueOf(singleJsonValueMap.get("n"))));
                    datum.put("s", stars[(int) (singleJsonValueMap.get("c"))]);

                    // Only an isCash of exactly 1 shows the cash icon; any other value shows the
                    // gem icon.
                    if ((int) singleJsonValueMap.get("isCash") == 1) {
                        datum.put("t", R.drawable.cash);
                    } else {
                        datum.put("t", R.drawable.gem);
                    }
                    datum.put("a", String.valueOf(singleJsonValueMap.get("r")));
                    data.add(datum);
                }

                SimpleAdapter adapter = new SimpleAdapter(
                        LottoHist.this, data,
                        R.layout.item_lotto_hist,
                        new String[]{"n", "s", "t", "a"},
                        new int[]{
                                R.id.item_lotto_hist_number,
                                R.id.item_lotto_hist_star,
                                R.id.item_lotto_hist_cash_points,
                                R.id.item_lotto_hist_amount
                        });

                resultsView.setAdapter(adapter);

                // The second setResult replaces the first one and attaches the intent that carries
                // the balance string from status[0].
                setResult(88);
                Intent intent = new Intent();
                intent.putExtra("balance", status.get(0));
                setResult(88, intent);
            }

            @Override
            public void onError(String errorMessage) {
                // Starting the popup pauses this activity, so onPause finishes it and the caller
                // gets result 99.
                Intent intent = new Intent(LottoHist.this, Popup.class);
                intent.putExtra("title", "Oops!");
                intent.putExtra("info", errorMessage);
                startActivity(intent);
            }
        });

        findViewById(R.id.lotto_history_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen never stays in the background: any pause, including one caused by a popup,
        // ends it and returns the current result.
        finish();
    }

    /**
     * Splits a numeric label into two-digit groups: "1122334455" is formatted to "11,22,33,44,55",
     * which becomes "11 22 33 44 55". Text that is not a number is returned unchanged.
     */
    private String groupDigitPairs(String label) {
        try {
            long n = Long.parseLong(label);
            // The pattern sets a grouping size of 2, and the US symbols make the separator a comma
            // in every locale, so the replaceAll below always finds it.
            DecimalFormat df = new DecimalFormat("##,##,##,##,##", DecimalFormatSymbols.getInstance(Locale.US));
            String formatted = df.format(n);
            formatted = formatted.replaceAll(",", " ");
            return formatted;
        } catch (Exception e) {
            return label;
        }
    }
}
