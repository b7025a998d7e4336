/*
 * Checks that the leaderboard, opened from Home without signing in, lists each entry's place, name
 * and points, with the higher points first. The rows are built straight from the list's adapter,
 * so the check does not depend on what is laid out on screen.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest extends ServiceTest {

    @Test
    public void listShowsPlaceNameAndAmountByPoints() throws Exception {
        // Only the terms are accepted and no session is stored, so a guest can open the board.
        spf.edit().putBoolean("tos", true).commit();
        Leaderboard board = open(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_go_leaderboard, Leaderboard.class);
        ListView list = board.findViewById(R.id.leaderboard_listView);
        // The entries load in the background; the adapter is set only once they arrive.
        waitFor(() -> list.getAdapter() != null);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.leaderboard_item_place, R.id.leaderboard_item_name, R.id.leaderboard_item_amount})
                shown.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        // 1200 points ranks above 800, and places are shown as ordinals; the trailing space comes
        // from the last append.
        assertEquals("1st Ada Lovelace 1200 2nd Charles Babbage 800 ", shown.toString());
    }
}
