/*
 * Shows the user's history in four tabbed lists fetched by getURL.fetch_history, plus a fifth tab
 * that only reports being unavailable. Each tab press resets the tab colours, shows a shared
 * progress dialog and requests that tab's number. The callback clears the header area, adds that
 * tab's prebuilt header view, turns each returned row of strings into a SimpleAdapter row, and
 * dismisses the dialog. The header views, dialog and credential are created in onAttachedToWindow
 * and reused for every load, and a failed fetch opens Popup with the error message.
 */
package com.elrovel.playapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Popup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ltd.mintservice.mintlib.HistoryCallback;
import ltd.mintservice.mintlib.getURL;

public class History extends BaseActivity{

    private ListView listView;
    /**
     * Holds at most one tab header at a time; each successful load and the other tab empty it
     * first.
     */
    private LinearLayout typeView;
    private TextView generalTab;
    private TextView gameTab;
    private TextView referralTab;
    private TextView withdrawalTab;
    private TextView otherTab;
    /**
     * Header views are inflated once and re-added on each load. A view can have only one parent,
     * so typeView must be emptied before a header is added again.
     */
    private View generalType;
    private View gameType;
    private View referralType;
    private View withdrawalType;
    /**
     * Red marks the selected tab, and the inactive colour comes from the semi_white_2 resource.
     */
    private int activeColor;
    private int inactiveColor;
    /**
     * A single dialog shared by all tab loads; it is shown before each fetch and dismissed on both
     * the success path and the error path.
     */
    private ProgressDialog progressDialog;
    /**
     * The stored credential sent with every fetch, or an empty string when none is saved.
     */
    private String cred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        listView = findViewById(R.id.history_listView);
        typeView = findViewById(R.id.history_types);
        generalTab = findViewById(R.id.history_go_general);
        gameTab = findViewById(R.id.history_go_game);
        referralTab = findViewById(R.id.history_go_referral);
        withdrawalTab = findViewById(R.id.history_go_withdrawal);
        otherTab = findViewById(R.id.history_go_others);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        activeColor = Color.RED;
        inactiveColor = ContextCompat.getColor(History.this, R.color.semi_white_2);

        cred = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cred","");

        // general view
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root supplies no layout params; setMatchParent
        // provides them so the header fills typeView.
        generalType = inflater.inflate(R.layout.item_history_general_type, null);
        setMatchParent(generalType);

        // gameView
        gameType = inflater.inflate(R.layout.item_history_game_type, null);
        setMatchParent(gameType);

        // referralType view
        referralType = inflater.inflate(R.layout.item_history_referral_type, null);
        setMatchParent(referralType);

        // withdrawal view
        withdrawalType = inflater.inflate(R.layout.item_history_withdrawal_type, null);
        setMatchParent(withdrawalType);

        // progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.wait));
        // Tab 1 loads as soon as the window is attached, and the dialog stays up until its
        // callback runs.
        progressDialog.show();
        loadTab(1);
        generalTab.setTextColor(activeColor);

        generalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is dialog, reset all tab colours, start the fetch, then highlight this
                // tab; the highlight does not wait for the response.
                progressDialog.show();
                resetColor();
                loadTab(1);
                generalTab.setTextColor(activeColor);
            }
        });

        gameTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                resetColor();
                loadTab(2);
                gameTab.setTextColor(activeColor);
            }
        });

        referralTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                resetColor();
                loadTab(3);
                referralTab.setTextColor(activeColor);
            }
        });

        withdrawalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                resetColor();
                loadTab(4);
                withdrawalTab.setTextColor(activeColor);
            }
        });

        otherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other tab makes no request and shows no dialog; passing null works because
                // getOthers never reads its argument.
                resetColor();
                otherTab.setTextColor(activeColor);
                getOthers(null);
            }
        });

        findViewById(R.id.history_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadTab(final int tabId){
        // The callback uses the captured tabId to pick the row builder. On success the dialog is
        // dismissed after the list is built, and on error it is dismissed before Popup opens.
        getURL.fetch_history(History.this, Config.baseUrl, cred, tabId, new HistoryCallback() {
            @Override
            public void onSuccess(ArrayList<ArrayList<String>> dataarray) {
                // Removing the previous header here lets a reused header view be added again
                // without it still having a parent.
                typeView.removeAllViews();
                if (tabId == 1) {
                    getGeneral(dataarray);
                } else if (tabId == 2) {
                    getGame(dataarray);
                } else if (tabId == 3) {
                    getReferral(dataarray);
                } else if (tabId == 4) {
                    getWithdrawal(dataarray);
                } else if (tabId == 5) {
                    getOthers(dataarray);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                startActivity(new Intent(History.this, Popup.class).putExtra("title","Oops!").putExtra("info", msg));
            }
        });
    }

    /**
     * Each row shows element 0 as points and element 1 as the date under the fixed text "You
     * received ". The inner loop writes the same keys once per element, so ["50","today"] shows 50
     * and today. An empty row adds an empty map with blank fields, and a row with one element
     * throws.
     */
    private void getGeneral(ArrayList<ArrayList<String>> arrayResponse) {
        typeView.addView(generalType);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < arrayResponse.size(); i++) {
            Map<String, String> datum = new HashMap<>();
            ArrayList<String> arrayData = arrayResponse.get(i);
            for (int j=0; j < arrayData.size(); j++) {
                datum.put("text", "You received " );
                datum.put("points", arrayData.get(0));
                datum.put("date", arrayData.get(1) );}
            data.add(datum);
        }
        //adapt the data with adapter
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_history_general,
                new String[] {"text", "points", "date"}, new int[] {R.id.history_general_text,
                R.id.history_general_points, R.id.history_general_date});
        //adding it into listview
        listView.setAdapter(adapter);
    }

    private void getGame(ArrayList<ArrayList<String>> arrayResponse){
        typeView.addView(gameType);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < arrayResponse.size(); i++) {
            Map<String, String> datum = new HashMap<>();
            ArrayList<String> arrayData = arrayResponse.get(i);
            for (int j=0; j < arrayData.size(); j++) {
                // When element 2 is "1", spent shows "--" and the reward is "$" plus element 1.
                // Any other value shows element 0 as points spent and element 1 with ".000"
                // removed, so "25.000" shows as "25". Element 3 is always the date.
                if (arrayData.get(2).equals("1")) {
                    datum.put("spent", "--");
                    datum.put("rewarded","$"+arrayData.get(1));
                } else {
                    datum.put("spent",arrayData.get(0)+ " points");
                    String str = arrayData.get(1);
                    str = str.replace(".000" , "");
                    datum.put("rewarded",str);
                }
                datum.put("date", arrayData.get(3) );}
            data.add(datum);
        }
        //adapt the data with adapter
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_history_game,
                new String[] {"spent", "rewarded", "date"}, new int[] {R.id.history_game_spent,
                R.id.history_game_rewarded, R.id.history_game_date});
        //adding it into listview
        listView.setAdapter(adapter);
    }

    /**
     * Element 0 is the name and element 1 the date, with rows built as in getGeneral.
     */
    private void getReferral(ArrayList<ArrayList<String>> arrayResponse){
        typeView.addView(referralType);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < arrayResponse.size(); i++) {
            Map<String, String> datum = new HashMap<>();
            ArrayList<String> arrayData = arrayResponse.get(i);
            for (int j=0; j < arrayData.size(); j++) {
                datum.put("name", arrayData.get(0));
                datum.put("date", arrayData.get(1) );}
            data.add(datum);
        }
        //adapt the data with adapter
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_history_referral,
                new String[] {"name", "date"}, new int[] {R.id.history_referral_name, R.id.history_referral_date});
        //adding it into listview
        listView.setAdapter(adapter);
    }

    private void getWithdrawal(ArrayList<ArrayList<String>> arrayResponse){
        typeView.addView(withdrawalType);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < arrayResponse.size(); i++) {
            Map<String, String> datum = new HashMap<>();
            ArrayList<String> arrayData = arrayResponse.get(i);
            for (int j=0; j < arrayData.size(); j++) {
                datum.put("gateway", arrayData.get(0));
                datum.put("amount", arrayData.get(1));
                datum.put("account", arrayData.get(2));
                // Only "1" in element 3 counts as completed; any other value, such as "0" or "2",
                // shows as pending.
                if (arrayData.get(3).equals("1")) {
                    datum.put("status","completed");
                } else {
                    datum.put("status","pending");
                }
            }
            data.add(datum);
        }
        //adapt the data with adapter
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_history_withdrawal,
                new String[] {"gateway", "amount", "account", "status"}, new int[] {R.id.history_withdrawal_gateway,
                R.id.history_withdrawal_amount, R.id.history_withdrawal_account, R.id.history_withdrawal_status});
        //adding it into listview
        listView.setAdapter(adapter);
    }

    /**
     * Clears both the header and the list so the previous tab's rows do not stay on screen, then
     * shows a fixed "not available" message.
     */
    private void getOthers(ArrayList<ArrayList<String>> arrayResponse){
        typeView.removeAllViews();
        listView.setAdapter(null);
        Toast.makeText(History.this, "Not available for your account", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fetch still loading must not leave its dialog showing on a destroyed screen.
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void setMatchParent(View view) {
        // MATCH_PARENT in both directions makes the header fill typeView, since inflating with a
        // null parent left it without layout params.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets all five tabs to the inactive colour; callers then recolour only the chosen tab.
     */
    private void resetColor() {
        generalTab.setTextColor(inactiveColor);
        gameTab.setTextColor(inactiveColor);
        referralTab.setTextColor(inactiveColor);
        withdrawalTab.setTextColor(inactiveColor);
        otherTab.setTextColor(inactiveColor);
    }
}
