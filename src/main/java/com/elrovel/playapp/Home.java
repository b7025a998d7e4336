/*
 * Runs the app's home screen: it first routes the user by stored preferences, sending anyone with
 * a "cred" value but no accepted "tos" flag to Terms and a flagged "nologin" session to Login, and
 * only then builds the layout. A guest, meaning a null "cred", sees placeholder values and a login
 * button; a signed-in user gets profile, balance and free-credit state from getURL.userInfo. The
 * free-credit area switches between a collect button and a countdown, driven by CountDownTimer
 * instances stored in countDown and sharing the updateProgress tick counter. Balances are
 * refreshed on result code 8 from child screens and on each local "credited" broadcast, whose
 * receiver and the timer are released in onDestroy.
 */
package com.elrovel.playapp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovel.playapp.games.Lotto;
import com.elrovel.playapp.games.Scratcher;
import com.elrovel.playapp.games.Tripler;
import com.elrovel.playapp.games.Wheel;
import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Misc;
import com.elrovel.playapp.helper.Popup;
import com.elrovel.playapp.offers.OfferTabs;
import com.elrovel.playapp.support.Support;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import ltd.mintservice.mintlib.Tracker;
import ltd.mintservice.mintlib.OfferResultCallback;
import ltd.mintservice.mintlib.getURL;

public class Home extends BaseActivity {

    private ImageView avatarView;
    private TextView nameView;
    private TextView cashView;
    private TextView pointsView;

    private ProgressBar cashProgress;
    private ProgressBar ptsProgress;
    private ProgressBar creditProgress;
    private TextView freeCreditsTime;
    private ImageView freeCreditsCollect;
    private ConstraintLayout freeCreditProgressView;
    private ImageView messageIconView;

    /**
     * Game card views; their index matches the Intent at the same index in intentList, which
     * touchEvent relies on to pick the screen to open.
     */
    private ArrayList<ImageView> arrayView = new ArrayList<>();
    private ArrayList<Intent> intentList = new ArrayList<>();
    private SharedPreferences spf;
    /**
     * Session credential read once in onCreate; null means the user is a guest, and several click
     * handlers branch on it.
     */
    private String cred = null;
    /**
     * Holds the most recent countdown so onDestroy can cancel it; a new check-in replaces the
     * reference.
     */
    private CountDownTimer countDown;

    /**
     * Counts countdown ticks between progress-bar refreshes; it is reset after it passes 60, so
     * the bar is recalculated about once every 61 ticks of one second.
     */
    private int updateProgress = 0;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cred = spf.getString("cred", null);

        // Returning before setContentView means no views are bound and nothing below runs in this
        // instance.
        if(cred != null && !spf.getBoolean("tos", false)) {
            startActivity(new Intent(Home.this, Terms.class));
            finish();
            return;
        }

        if(!Config.loginFirst && spf.getBoolean("nologin", false)) {
            // commit() writes synchronously, so the credential is gone from storage before Login
            // starts; the lint suppression on onCreate covers this call.
            spf.edit().remove("cred").commit();
            spf.edit().putBoolean("nologin", false).apply();
            Toast.makeText(this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Home.this, Login.class));
            finish();
            return;
        }

        setContentView(R.layout.home);

        pointsView          = findViewById(R.id.home_points);
        cashView            = findViewById(R.id.home_cash);
        nameView            = findViewById(R.id.home_user_name);
        avatarView          = findViewById(R.id.home_avatar);
        cashProgress        = findViewById(R.id.home_cash_progress);
        ptsProgress         = findViewById(R.id.home_points_progress);
        creditProgress      = findViewById(R.id.home_free_credits_progress);
        freeCreditsTime     = findViewById(R.id.home_free_credits_time);
        freeCreditsCollect  = findViewById(R.id.home_free_credits_collect);
        freeCreditProgressView = findViewById(R.id.free_credit_progress_holder);
        messageIconView     = findViewById(R.id.home_message);
        // A maximum of 100 matches the percentage computed in updateTimeProgress.
        creditProgress.setMax(100);

        ImageView game1     = findViewById(R.id.home_go_scratcher);
        ImageView game2     = findViewById(R.id.home_go_wheel);
        ImageView game3     = findViewById(R.id.home_go_tripler);
        ImageView game4     = findViewById(R.id.home_card4);

        Picasso picasso = Picasso.with(this);
        picasso.load(R.drawable.scratcher_card).into(game1);
        picasso.load(R.drawable.wheel_card).into(game2);
        picasso.load(R.drawable.tripler_card).into(game3);
        picasso.load(R.drawable.lotto_card).into(game4);

        arrayView.add(game1);
        arrayView.add(game2);
        arrayView.add(game3);
        arrayView.add(game4);

        // Index 1 is the wheel card, so it starts highlighted at full size while the others are
        // padded.
        hover(1);
        touchEvent();

        intentList.add(new Intent(this, Scratcher.class));
        intentList.add(new Intent(this, Wheel.class));
        intentList.add(new Intent(this, Tripler.class));
        intentList.add(new Intent(this, Lotto.class));
        // Fifth entry, at index 4, opens Support with type 2 via ticketIntent.
        intentList.add(ticketIntent());

        // Guest mode hides the timer and reuses the collect button as a login button; its click
        // handler below sends a null cred to Login.
        if(cred == null) {
            freeCreditsTime.setVisibility(View.GONE);
            freeCreditProgressView.setVisibility(View.GONE);
            freeCreditsCollect.setVisibility(View.VISIBLE);
            freeCreditsCollect.setImageResource(R.drawable.login_btn);
            nameView.setText(getString(R.string.guest));
            cashView.setText("$0");
            pointsView.setText("0");
        } else {
            // get and show user's info
            getURL.userInfo(Config.baseUrl, this, avatarView, nameView, cashView, cashProgress, pointsView, ptsProgress, Popup.class, cred, "$", new
                    OfferResultCallback() {
                @Override
                public void onResult(boolean success, long msToReset, String url) {

                    // success means credits can be collected now; otherwise msToReset is the wait
                    // in milliseconds and drives both the bar and the countdown.
                    if (success) {
                        freeCreditProgressView.setVisibility(View.GONE);
                        freeCreditsCollect.setVisibility(View.VISIBLE);

                    } else {

                        freeCreditProgressView.setVisibility(View.VISIBLE);
                        freeCreditsCollect.setVisibility(View.GONE);

                        updateTimeProgress(msToReset);
                        // Start new time
                        countDown = new CountDownTimer(msToReset, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Once under a second remains, the collect button is shown at once
                                // rather than waiting for onFinish.
                                if(millisUntilFinished > 999) {

                                    // Example: 3,725,000 ms gives 3,725 s, so 5 seconds, 2 minutes
                                    // and 1 hour, shown as "1:02:05".
                                    long seconds = (millisUntilFinished / 1000) % 60;
                                    long minutes = ((millisUntilFinished / 1000) / 60) % 60;
                                    long hour = ((millisUntilFinished / 1000) / 3600) % 24;
                                    String time = String.format(Locale.getDefault(),
                                            "%d:%02d:%02d", hour, minutes, seconds);
                                    freeCreditsTime.setText(time);

                                    updateProgress++;

                                    // Redraws the bar from the remaining time only occasionally,
                                    // while the text changes every tick.
                                    if (updateProgress > 60) {
                                        updateProgress = 0;
                                        updateTimeProgress(millisUntilFinished);
                                    }
                                } else {

                                    freeCreditProgressView.setVisibility(View.GONE);
                                    freeCreditsCollect.setVisibility(View.VISIBLE);
                                }
                            }

                            public void onFinish() {

                                freeCreditProgressView.setVisibility(View.GONE);
                                freeCreditsCollect.setVisibility(View.VISIBLE);
                            }



                        };

                        countDown.start();
                    }
                }
            });
        }

        findViewById(R.id.home_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Settings.class));
            }
        });

        findViewById(R.id.home_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cred == null) {
                    loginFirst();
                } else {
                    // Request code 128 makes onActivityResult reload the avatar and name from
                    // preferences when Profile returns.
                    startActivityForResult(new Intent(Home.this, Profile.class), 128);
                }
            }
        });

        findViewById(R.id.home_invite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Invite.class));
            }
        });

        findViewById(R.id.home_go_giftcards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gift cards, cash withdrawal and the game cards all use request code 121; only
                // result code 8 from any of them triggers a balance refresh.
                startActivityForResult(new Intent(Home.this, Giftcards.class), 121);
            }
        });

        findViewById(R.id.home_go_cashwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Home.this, CashWd.class), 121);
            }
        });

        findViewById(R.id.home_go_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Support.class));
            }
        });

        findViewById(R.id.home_go_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, History.class));
            }
        });

        findViewById(R.id.home_go_leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Leaderboard.class));
            }
        });

        freeCreditsCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Call Login activity if not logged in
                if(cred == null) {
                    startActivity(new Intent(Home.this, Login.class));
                    finish();
                    return;
                }

                // Daily checkin start
                getURL.daily_checkin(Home.this, Config.baseUrl, cred, new OfferResultCallback() {
                    @Override
                    public void onResult(boolean success, long msToReset, String message) {

                        // A successful check-in starts a new wait, so the collect button is hidden
                        // and the countdown shown until msToReset elapses.
                        if (success) {

                            freeCreditProgressView.setVisibility(View.VISIBLE);
                            freeCreditsCollect.setVisibility(View.GONE);
                            updateTimeProgress(msToReset);

                            // Start new time
                            countDown = new CountDownTimer(msToReset, 1000) {

                                public void onTick(long millisUntilFinished) {
                                    if(millisUntilFinished > 999) {

                                        long seconds = (millisUntilFinished / 1000) % 60;
                                        long minutes = ((millisUntilFinished / 1000) / 60) % 60;
                                        long hour = ((millisUntilFinished / 1000) / 3600) % 24;
                                        String time = String.format(Locale.getDefault(),
                                                "%d:%02d:%02d", hour, minutes, seconds);
                                        freeCreditsTime.setText(time);

                                        updateProgress++;

                                        if (updateProgress > 60) {
                                            updateProgress = 0;
                                            updateTimeProgress(millisUntilFinished);
                                        }
                                    } else {
                                        // Restarting with the same intent reruns onCreate, which
                                        // fetches user info again and rebuilds the free-credit
                                        // state.
                                        finish();
                                        startActivity(getIntent());
                                    }
                                }

                                // The last tick can be skipped when under a second is left, so
                                // the end shows the collect button, as the first timer does.
                                public void onFinish() {
                                    freeCreditProgressView.setVisibility(View.GONE);
                                    freeCreditsCollect.setVisibility(View.VISIBLE);
                                }
                            };

                            countDown.start();

                            // The null cash views mean only the points display and its bar are
                            // refreshed after a check-in.
                            getURL.fetch_balance(Config.baseUrl, Home.this, pointsView, ptsProgress,
                                    null, null, Popup.class, cred, "$");

                        } else {
                            // On failure msToReset is formatted with a date pattern for the toast
                            // instead of starting a timer.
                            Toast.makeText(Home.this, "Try again after " +
                                    Misc.readableTime("dd MMM, h:mm:ss a", msToReset), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });

        // Delays the update check by 2 seconds and the message check below by 5, so they start
        // after the screen is shown rather than in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getURL.checkUpdate(Home.this, Config.baseUrl, spf, Popup.class, Locked.class);
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Drawable active = ContextCompat.getDrawable(Home.this, R.drawable.home_new_message_active);
                final Drawable inactive = ContextCompat.getDrawable(Home.this, R.drawable.home_new_message_inactive);
                // Type 1 opens Support in a different mode from ticketIntent's type 2; this intent
                // is handed to checkNewMessage together with the two icon states.
                Intent activeIntent = new Intent(Home.this, Support.class);
                activeIntent.putExtra("type", 1);

                getURL.checkNewMessage(Home.this, Config.baseUrl, cred, messageIconView, inactive, active, activeIntent);
            }
        }, 5000);

        findViewById(R.id.home_offer_cat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this, OfferTabs.class));
            }
        });

        // Paired with Tracker.stop in onDestroy.
        Tracker.init(this);

        // Any "credited" broadcast from this process refreshes both balances; the receiver is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("credited"));

    }

    @SuppressLint("ClickableViewAccessibility")
    private void touchEvent() {

        for(int i = 0; i < arrayView.size(); i++) {

            // Copied into a final local so each listener keeps its own card index instead of the
            // loop variable.
            final int pos = i;
            ImageView img = arrayView.get(i);

            img.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    switch (motionEvent.getAction()){

                        // Press highlights the touched card; release opens its screen only for a
                        // short tap, so longer holds just change the highlight.
                        case MotionEvent.ACTION_DOWN:
                            hover(pos);
                            break;

                        case MotionEvent.ACTION_UP:

                            // Example: down at 1,000 ms and up at 1,150 ms gives 150, under 200,
                            // so the game opens; 250 would not.
                            long diff = motionEvent.getEventTime() - motionEvent.getDownTime();
                            if(diff < 200) {
                                startActivityForResult(intentList.get(pos), 121);
                            }

                            break;
                    }

                    // Returning true consumes every event, so these cards react only through this
                    // listener.
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 8 is tested before the request code, so a Profile result of 8 refreshes
        // balances but skips reloading avatar and name.
        if(resultCode == 8) {
            getURL.fetch_balance(Config.baseUrl, this, pointsView, ptsProgress,
                    cashView, cashProgress, Popup.class, cred, "$");
        } else if(requestCode == 128){

            // Profile is expected to have stored the new avatar URL and name under these keys; a
            // missing key leaves that view unchanged.
            String avt = spf.getString("avt", null);
            String nme = spf.getString("nme", null);

            if(avt != null) {
                Picasso.with(this).load(avt).into(avatarView);
            }

            if(nme != null) {
                nameView.setText(nme);
            }

        }
    }

    /**
     * Selected card gets zero padding and the rest 20 pixels on each side, so the selected one
     * draws larger; an index outside the list pads every card.
     */
    private void hover(int pos) {

        for(int i = 0; i < arrayView.size(); i++) {

            ImageView image = arrayView.get(i);

            if(i == pos) {
                image.setPadding(0, 0, 0, 0);
            } else {
                image.setPadding(20, 20, 20, 20);
            }
        }
    }

    private void loginFirst() {
        startActivity(new Intent(Home.this, Login.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if(countDown != null) countDown.cancel();
        Tracker.stop(this);
    }

    private void updateTimeProgress(long msToReset) {

        // 8.64e+7 is the number of milliseconds in a day, so the bar shows how much of a 24-hour
        // wait has passed: 21,600,000 ms (6 hours) left gives 25, so progress is 75.
        int progress = (int) ((msToReset / 8.64e+7f) * 100);
        creditProgress.setProgress(100 - progress);
    }

    private Intent ticketIntent() {
        return new Intent(Home.this, Support.class).putExtra("type", 2);
    }

    /**
     * Refreshes cash and points with the current cred whenever the "credited" broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getURL.fetch_balance(Config.baseUrl, Home.this, pointsView, ptsProgress,
                    cashView, cashProgress, Popup.class, cred, "$");
        }
    };
}
