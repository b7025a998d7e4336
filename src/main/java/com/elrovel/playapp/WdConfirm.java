/*
 * Confirms a withdrawal. The calling intent supplies a title, an id and a type, and the user
 * enters a destination account. Submit sends them through getURL.get_withdraw while a progress
 * dialog shows. An empty entry only shows a toast, and cancel closes the screen.
 */
package com.elrovel.playapp;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import ltd.mintservice.mintlib.getURL;

public class WdConfirm extends BaseActivity {
    private String to = "";
    private EditText toView;
    private String id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_confirm);
        final TextView titleView = findViewById(R.id.rewards_confirm_title);
        toView = findViewById(R.id.rewards_confirm_input);

        // Without extras, getExtras returns null and the getString call throws; the screen then
        // finishes instead of staying open with no id.
        try {
            Bundle bundle = getIntent().getExtras();
            String title = bundle.getString("title");
            id = bundle.getString("id");
            type = bundle.getInt("type");
            titleView.setText(title);

        } catch (Exception e) {
            WdConfirm.this.finish();
        }

        findViewById(R.id.rewards_confirm_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                to = toView.getText().toString();
                if (!to.isEmpty()) {
                    final ProgressDialog progressDialog = new ProgressDialog(
                            WdConfirm.this, android.app.AlertDialog.THEME_HOLO_DARK);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage(getString(R.string.wait));
                    progressDialog.show();
                    getURL.get_withdraw(Config.baseUrl, WdConfirm.this, id + "&acc="
                            + Uri.encode(to), progressDialog, Locked.class,
                            Popup.class, type);
                } else
                    Toast.makeText(WdConfirm.this, getString(R.string.enteremail),
                            Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.rewards_confirm_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                WdConfirm.this.finish();
            }
        });
    }

}
