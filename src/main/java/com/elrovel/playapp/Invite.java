/*
 * Shows the signed-in user's referral link and lets them copy it or share it through Google Plus,
 * Facebook or Twitter. Without a stored "cred" the screen closes with a toast before any layout is
 * set. The link comes from the "rwlink" preference or, when absent, is generated asynchronously by
 * Dlink, so refLink stays null until it is known and every button checks it first. Each share
 * button tries to target the installed app's share activity through packageExist and falls back to
 * opening that service's web share page.
 */
package com.elrovel.playapp;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Dlink;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Invite extends BaseActivity{

    /**
     * Null until the link is read from preferences or returned by Dlink; the click handlers refuse
     * to act while it is null.
     */
    private String refLink = null;
    private TextView linkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String cred = spf.getString("cred", null);

        if(cred == null) {
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setContentView(R.layout.invite);

        ImageView imageView = findViewById(R.id.invite_bg);
        Picasso.with(this).load(R.drawable.referral_bg).into(imageView);

        findViewById(R.id.invite_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touches outside the window do not dismiss it; only the close button ends the screen.
        setFinishOnTouchOutside(false);
        linkView = findViewById(R.id.invite_link);
        String rwlink = spf.getString("rwlink", null);

        if(rwlink == null) {

            linkView.setText(getString(R.string.generating));

            // Until the callback fires the view shows the generating text and refLink stays null.
            new Dlink().create(Invite.this, spf, new Dlink.dLinkCallback() {
                @Override
                public void onCompleted(String deepLink) {
                    linkView.setText(deepLink);
                    refLink = deepLink;
                }
            });


        } else {
            linkView.setText(rwlink);
            refLink = rwlink;
        }

        findViewById(R.id.invite_e).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip;

                    if (clipboard != null) {
                        // Copies the displayed text, which equals refLink once the link is set.
                        clip = ClipData.newPlainText("Referral Link", linkView.getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Invite.this, getString(R.string.refcopied), Toast.LENGTH_SHORT).show();
                    }

                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    clipboardManager.setText(linkView.getText().toString());
                }
            }
        });

        // google plus
        findViewById(R.id.invite_g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {

                    Intent plusIntent = new Intent(android.content.Intent.ACTION_SEND);
                    plusIntent.setType("text/plain");
                    plusIntent.putExtra(android.content.Intent.EXTRA_TEXT, refLink);

                    // When the app is found, packageExist has already pinned plusIntent to that
                    // app's activity, so the send goes straight there.
                    if (packageExist(plusIntent, "com.google.android.apps.plus")) {
                        startActivity(plusIntent);
                    } else {
                        String gpu = "https://plus.google.com/share?url=" + refLink;
                        Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(gpu));
                        startActivity(browserIntent);
                    }
                }
            }
        });

        findViewById(R.id.invite_f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {

                    Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
                    facebookIntent.setType("text/plain");
                    facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, refLink);

                    if(packageExist(facebookIntent, "com.facebook.katana")) {
                        startActivity(facebookIntent);
                    } else {
                        String face = "https://www.facebook.com/sharer/sharer.php?u=" + refLink;
                        Intent fbi = new Intent(android.content.Intent.ACTION_VIEW);
                        fbi.setData(Uri.parse(face));
                        startActivity(fbi);
                    }
                }
            }
        });

        findViewById(R.id.invite_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refLink == null) {
                    Toast.makeText(Invite.this, "Link not yet ready", Toast.LENGTH_SHORT).show();
                } else {

                    Intent tweetIntent1 = new Intent(android.content.Intent.ACTION_SEND);
                    tweetIntent1.putExtra(android.content.Intent.EXTRA_TEXT, refLink);
                    tweetIntent1.setType("text/plain");

                    if(packageExist(tweetIntent1, "com.twitter.android")) {
                        startActivity(tweetIntent1);
                    } else {

                        Intent tintent = new Intent();
                        tintent.putExtra(Intent.EXTRA_TEXT, refLink);
                        tintent.setAction(Intent.ACTION_VIEW);
                        // The link is URL-encoded here because it is passed as a query value in
                        // the tweet URL.
                        tintent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(refLink)));
                        startActivity(tintent);
                    }
                }
            }
        });
    }

    /**
     * Lists activities that handle myLink, takes the first whose package name starts with
     * packageName, and sets the intent's component to it before returning true; otherwise the
     * intent is left as is and false is returned.
     */
    private boolean packageExist(Intent myLink, String packageName) {
        List<ResolveInfo> resInfos =  getPackageManager().queryIntentActivities(myLink, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        for (ResolveInfo info : resInfos) {
            if (info.activityInfo.packageName.startsWith(packageName)) {
                myLink.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return true;
            }
        }

        return found;
    }

    /**
     * Encodes s as a UTF-8 URL query value; the catch returns an empty string, though UTF-8 is a
     * charset every Java platform supports.
     */
    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
