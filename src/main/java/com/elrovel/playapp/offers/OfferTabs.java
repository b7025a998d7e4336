/*
 * Hosts the offers screen. Four tab images swap a single frame between the Installs, Surveys,
 * Premium and Others fragments, and there are back and help buttons. Preferences, the first tab
 * and every click listener are set up in onAttachedToWindow, not onCreate. That step also fills
 * the static spf, signedIn and needRefresh fields that the offer fragments read when their views
 * are created. A stored "cred" value counts as signed in: it opens Premium first and unlocks the
 * premium tab.
 */
package com.elrovel.playapp.offers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Popup;
import com.elrovel.playapp.support.Instruction;
import com.squareup.picasso.Picasso;

public class OfferTabs extends BaseActivity {
    private int frame;
    private int active;
    private  ImageView iBtn;
    private  ImageView sBtn;
    private  ImageView pBtn;
    private  ImageView oBtn;
    private ImageView bg;
    /**
     * These three are static and shared with the fragments in this package, and are reassigned on
     * every window attach.
     */
    protected static SharedPreferences spf;
    protected static boolean signedIn;
    protected static boolean needRefresh=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offers);
        // frame and active are resolved once here for goTo and setActiveTab, which run only after
        // the window attaches.
        frame=R.id.offers_frameLayout;
        active=R.drawable.offers_tab_active;
        iBtn = findViewById(R.id.offers_install_tab);
        sBtn = findViewById(R.id.offers_survey_tab);
        pBtn = findViewById(R.id.offers_premium_tab);
        oBtn = findViewById(R.id.offers_others_tab);
        bg = findViewById(R.id.offers_bg);

    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        Picasso.with(this).load(R.drawable.offers_bg1).into(bg);
		spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        signedIn=spf.getString("cred",null)!=null;
        // "oreload" is read and then reset at once, so needRefresh is true only for the attach
        // that sees a stored true. The static field keeps that value for tab fragments created
        // until the next attach.
        needRefresh=spf.getBoolean("oreload",false);
        if(needRefresh){
            spf.edit().putBoolean("oreload",false).apply();
        }

        // When signed out, Installs loads but setActiveTab is not called, so the tab images keep
        // the state the layout gives them.
        if(signedIn){
            goTo(new Premium());
            setActiveTab(3);
        } else goTo(new Installs());
        findViewById(R.id.offers_install_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(new Installs());
                setActiveTab(1);
            }
        });
        findViewById(R.id.offers_survey_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(new Surveys());
                setActiveTab(2);
            }
        });
        findViewById(R.id.offers_premium_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signedIn is refreshed only on attach, so a sign-in made elsewhere unlocks this
                // tab after the next attach. Until then, the Popup explains why the tab is locked.
                if(signedIn){
                    goTo(new Premium());
                    setActiveTab(3);
                } else startActivity(new Intent(OfferTabs.this, Popup.class).putExtra("title","Oops!").putExtra("info","Login first to check our premium offers for you"));
            }
        });
        findViewById(R.id.offers_others_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(new Others());
                setActiveTab(4);
            }
        });
        findViewById(R.id.offers_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.offers_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OfferTabs.this, Instruction.class).putExtra("type", "offer"));
            }
        });

    }

    private void goTo(Fragment f){
        // replace removes the fragment currently in the frame. Each tap passes a new fragment
        // instance, so its view and offer request are built again every time.
        getSupportFragmentManager().beginTransaction().replace(frame, f).commit();
    }
    /**
     * n is 1-based: 1 is install, 2 survey, 3 premium and 4 others. Example: n=3 gives pBtn the
     * active drawable, and resource 0 clears the other three. Any n outside 1 to 4 clears all
     * four.
     */
    private void setActiveTab(int n){

        final ImageView[] tabs={iBtn,sBtn,pBtn,oBtn};
        for(int i=0;i<tabs.length;i++){
            if(i==n-1) tabs[i].setImageResource(active);
            else tabs[i].setImageResource(0);
        }
    }

}
