/*
 * Shows a leaderboard list that getURL.leaderBoard fills into listView from item_leaderboard rows,
 * with a close button that ends the screen.
 */
package com.elrovel.playapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Popup;

import ltd.mintservice.mintlib.getURL;

public class Leaderboard extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        listView = findViewById(R.id.leaderboard_listView);
    }

    /**
     * The load and the close listener are set up once the window is attached, after onCreate has
     * bound listView.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getURL.leaderBoard(this, Config.baseUrl, 10, listView, R.layout
                        .item_leaderboard, R.id.leaderboard_item_place, R.id
                        .leaderboard_item_name, R.id.leaderboard_item_amount,
                Popup.class);

        findViewById(R.id.leaderboard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
