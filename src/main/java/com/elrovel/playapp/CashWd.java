/*
 * Shows a grid of cash options loaded through the imported library's withdraw_options call and
 * turns a tap on an option into either a withdrawal screen or an exchange confirmation. The grid's
 * click listener is replaced each time a mode button is pressed, so what a tap does follows the
 * last mode loaded. Every tap path checks the "cred" preference at that moment and only shows a
 * login toast when it is missing. The result code starts at 9, and finish changes it to 8 when the
 * "reload" preference is set, clearing that flag.
 */
package com.elrovel.playapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import ltd.mintservice.mintlib.dataHolder;
import ltd.mintservice.mintlib.getOffers;
import ltd.mintservice.mintlib.getURL;

/**
 * Lists cash options. withdraw_options runs with mode 2 on open and from the withdraw button, and
 * with mode 0 from the exchange button.
 */
public class CashWd extends BaseActivity {

    private GridView gridView;
    private SharedPreferences spf;
    /**
     * Read once in onCreate and reused by every withdraw_options call, so a change to the
     * preference while this screen is open is not picked up.
     */
    private String cc;
    private ProgressBar wdspinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_cash);
        gridView = findViewById(R.id.rewards_cash_gridView);
        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cc = spf.getString("cc",null);
        wdspinner = findViewById(R.id.rewards_cash_progress);

        // Without a "cc" value no options are requested and neither mode button gets a listener,
        // so only the close button works and a login toast is shown.
        if (cc != null) {
            new getOffers().withdraw_options(
                    Config.baseUrl,this,R.layout.item_rewards,
                    R.id.igiftcard_item_title,R.id.igiftcard_item_img,
                    R.id.igiftcard_item_amt,R.id.igiftcard_item_pts,
                    gridView,wdspinner,
                    Locked.class,cc,2);
            // This first listener matches the mode-2 load above; pressing either mode button
            // replaces it.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                    // The login check runs on each tap rather than once, so a "cred" value stored
                    // after the screen opened is honoured.
                    if (spf.getString("cred",null) == null) {
                        Toast.makeText(CashWd.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                    } else {
                        dataHolder mDataHolder = (dataHolder)parent.getAdapter().getItem(position);
                        // The title joins the option's title and description with a dollar sign:
                        // title "Cash" and description "5" give "Cash $5". Type 2 marks this as
                        // the cash path, where Giftcards sends 1.
                        Intent intent = new Intent(CashWd.this, WdConfirm.class)
                                .putExtra("id", mDataHolder.Id())
                                .putExtra("title", mDataHolder.Title()+ " $" + mDataHolder.Desc())
                                .putExtra("type",2);
                        startActivity(intent);
                    }
                }
            });

            //exchange points
            findViewById(R.id.rewards_cash_go_exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is made visible before the reload so progress shows while the
                    // new list is fetched; it is handed to withdraw_options together with the
                    // grid.
                    wdspinner.setVisibility(View.VISIBLE);
                    new getOffers().withdraw_options(
                            Config.baseUrl,CashWd.this,R.layout.item_rewards,
                            R.id.igiftcard_item_title,R.id.igiftcard_item_img,
                            R.id.igiftcard_item_amt,R.id.igiftcard_item_pts,
                            gridView,wdspinner,
                            Locked.class,cc,0);
                    // Replacing the listener here ties taps to the exchange dialog only after this
                    // mode is chosen; without it, the listener from onCreate would keep opening
                    // WdConfirm.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                            if (spf.getString("cred",null) == null) {
                                Toast.makeText(CashWd.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                            } else {
                                dataHolder mDataHolder = (dataHolder)parent.getAdapter().getItem(position);
                                // Built from the option's fields: description "5" and amounts
                                // "500" give "Are you sure you want to exchange $5 with 500
                                // points?".
                                String desc = "Are you sure you want to exchange $"+ mDataHolder.Desc()+ " with "+ mDataHolder.Amts()+ " points?";
                                String reqId = mDataHolder.Id();
                                confirmExchange(desc,reqId);}
                        }
                    });
                }
            });

            //withdraw points
            findViewById(R.id.rewards_cash_go_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the mode-2 list and restores the withdrawal listener, undoing an
                    // earlier switch to exchange mode.
                    wdspinner.setVisibility(View.VISIBLE);
                    new getOffers().withdraw_options(
                            Config.baseUrl,CashWd.this,R.layout.item_rewards,
                            R.id.igiftcard_item_title,R.id.igiftcard_item_img,
                            R.id.igiftcard_item_amt,R.id.igiftcard_item_pts,
                            gridView,wdspinner,
                            Locked.class,cc,2);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                            if (spf.getString("cred",null) == null) {
                                Toast.makeText(CashWd.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                            } else {
                                dataHolder mDataHolder = (dataHolder)parent.getAdapter().getItem(position);
                                Intent intent = new Intent(CashWd.this, WdConfirm.class)
                                        .putExtra("id", mDataHolder.Id())
                                        .putExtra("title",mDataHolder.Title() + " $" + mDataHolder.Desc())
                                        .putExtra("type",2);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });

        } else {
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.rewards_cash_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Result 9 is what the caller receives by default; finish may overwrite it with 8.
        setResult(9);
    }

    @Override
    public void finish() {
        // The flag is cleared before 8 is set, so the reload signal is reported only once; when it
        // is false or absent, the 9 from onCreate stands.
        if (spf.getBoolean("reload", false)) {
            spf.edit().putBoolean("reload", false).apply();
            setResult(8);
        }
        super.finish();
    }

    /**
     * Asks the user to confirm the exchange of the tapped option; reqId is captured by the yes
     * handler and is sent only when yes is pressed.
     */
    public void confirmExchange(String message,String reqId){
        final Dialog dialog = new Dialog(CashWd.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside taps are ignored and only the
        // yes or no buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        TextView mTextView = dialog.findViewById(R.id.dialog_text);
        mTextView.setText(message);

        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question dialog is dismissed before the progress dialog opens so the two
                // never stack; the progress dialog is then passed to get_withdraw.
                dialog.dismiss();
                final ProgressDialog pDialog = new ProgressDialog(CashWd.this,ProgressDialog.THEME_HOLO_DARK);
                pDialog.setIndeterminate(true);
                pDialog.setMessage(getString(R.string.wait));
                pDialog.show();
                // "&acc=none" is appended to the option id, so id "17" is sent as "17&acc=none".
                // The final 0 is the same mode number the exchange list was loaded with.
                getURL.get_withdraw(Config.baseUrl,CashWd.this, reqId+"&acc=none", pDialog,Locked.class, Popup.class,0);
            }
        });
        dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
