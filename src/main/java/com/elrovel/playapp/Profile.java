/*
 * Loads the saved name and avatar into the form when the screen opens. The avatar tap opens a
 * system picker for any image; the picked URI is held in memory only, and the save button then
 * writes it together with the name. Back closes without saving and leaves the result at the
 * platform default, RESULT_CANCELED.
 */
package com.elrovel.playapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrovel.playapp.helper.BaseActivity;
import com.squareup.picasso.Picasso;

/**
 * Profile screen, started by Home for request 128. A new name is stored under "nme" and a picked
 * avatar image under "avt"; Home reads both back when this screen returns.
 */
public class Profile extends BaseActivity {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int PICK_AVATAR = 129;

    private SharedPreferences spf;
    private ImageView avatarView;
    private EditText nameView;
    /**
     * Avatar URI string; it is null until one has been stored or picked, and it carries no file of
     * its own.
     */
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        avatarView = findViewById(R.id.profile_avatar);
        nameView = findViewById(R.id.profile_name);

        nameView.setText(spf.getString("nme", ""));
        // A null avatar skips loading, so the layout's own image stays.
        avatar = spf.getString("avt", null);
        if (avatar != null) {
            Picasso.with(this).load(avatar).into(avatarView);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR);
            }
        });

        findViewById(R.id.profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = spf.edit();
                String name = nameView.getText().toString().trim();
                // A blank or whitespace-only name leaves the stored "nme" unchanged rather than
                // clearing it.
                if (!TextUtils.isEmpty(name)) {
                    editor.putString("nme", name);
                }
                // The avatar is written back even when it is unchanged from the stored one.
                if (avatar != null) {
                    editor.putString("avt", avatar);
                }
                // commit() so the values are there when Home reads them in onActivityResult.
                editor.commit();
                // RESULT_OK is set only on save, so the caller can tell a save from a back press.
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.profile_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, keeps the current avatar.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            avatar = uri.toString();
            Picasso.with(this).load(uri).into(avatarView);
        }
    }
}
