/*
 * Shows a grid of options loaded through withdraw_options in mode 1 and opens WdConfirm with type
 * 1 for the option tapped. Without a "cc" preference nothing is loaded and a login toast appears;
 * a tap while "cred" is missing shows the same toast. The result code is 9 unless finish finds the
 * "reload" flag, which it clears and reports as 8.
 */
package com.elrovel.playapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;

import ltd.mintservice.mintlib.dataHolder;
import ltd.mintservice.mintlib.getOffers;

public class Giftcards extends BaseActivity {

    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards);
        GridView gridView = findViewById(R.id.rewards_gridView);
        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read only for the load call, and unlike in CashWd it is not kept in a field.
        String cc = spf.getString("cc",null);
        if (cc != null) {
            ProgressBar wdspinner = findViewById(R.id.rewards_progress);
            new getOffers().withdraw_options(
                    Config.baseUrl,this,R.layout.item_rewards,
                    R.id.igiftcard_item_title,R.id.igiftcard_item_img,
                    R.id.igiftcard_item_amt,R.id.igiftcard_item_pts,
                    gridView,wdspinner,
                    Locked.class,cc,1);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                    // Checked on each tap, so a login stored after the screen opened takes effect.
                    if (spf.getString("cred",null) == null) {
                    Toast.makeText(Giftcards.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                    } else {
                        dataHolder mDataHolder = (dataHolder)parent.getAdapter().getItem(position);
                        // The title is joined to the description with " $": "Card" and "10" become
                        // "Card $10". Type 1 sets this path apart from the cash screen's type 2.
                        Intent intent = new Intent(Giftcards.this, WdConfirm.class)
                                .putExtra("id", mDataHolder.Id())
                                .putExtra("title", mDataHolder.Title()+ " $" + mDataHolder.Desc())
                                .putExtra("type",1);
                        startActivity(intent);
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.rewards_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setResult(9);
    }

    @Override
    public void finish() {
        // The flag is cleared before 8 is set, so the reload signal is consumed once; otherwise
        // the 9 from onCreate is returned.
        if (spf.getBoolean("reload", false)) {
            spf.edit().putBoolean("reload", false).apply();
            setResult(8);
        }
        super.finish();
    }
}
