package com.elrovel.playapp.helper;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen. It is a support FragmentActivity so that the screens holding fragments
 * (Support, OfferTabs) get getSupportFragmentManager, while the app keeps a platform action-bar
 * theme (no AppCompat theme is needed).
 */
public class BaseActivity extends FragmentActivity {
}
