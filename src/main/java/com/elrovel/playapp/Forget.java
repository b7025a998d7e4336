/*
 * Runs an email-based retrieval flow in three panels: a yes/no prompt, an email input, and a
 * success panel. Yes swaps the prompt for the input, while no or close finishes the screen.
 * Retrieve checks the email format, then hides the input, shows a wait dialog and passes the
 * address, the dialog and the success panel to getAuth.retrieve.
 */
package com.elrovel.playapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrovel.playapp.helper.BaseActivity;
import com.elrovel.playapp.helper.Popup;

import ltd.mintservice.mintlib.getAuth;

public class Forget extends BaseActivity {

    /**
     * The three panels are looked up in onCreate and are toggled only by the click handlers below.
     */
    private ConstraintLayout promptHolder;
    private ConstraintLayout inputHolder;
    private LinearLayout successHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget);
        promptHolder = findViewById(R.id.forget_prompt_holder);
        inputHolder = findViewById(R.id.forget_input_holder);
        successHolder = findViewById(R.id.forget_success_holder);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are attached once the window exists, by which time setContentView in onCreate
        // has created these views.
        findViewById(R.id.forget_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptHolder.setVisibility(View.GONE);
                inputHolder.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.forget_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.forget_retrieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = ((EditText)findViewById(R.id.forget_email)).getText().toString();
                // An invalid address leaves the input panel visible and shows a toast, so the user
                // can correct the address and retry.
                if (isValidEmail(email)) {
                    inputHolder.setVisibility(View.GONE);
                    // The wait dialog and the success panel are both handed to getAuth.retrieve.
                    final ProgressDialog pDialog = new ProgressDialog(Forget.this);
                    pDialog.setIndeterminate(true);
                    pDialog.setMessage(getString(R.string.wait));
                    pDialog.show();
                    getAuth.retrieve(Forget.this, Config.baseUrl, email, pDialog, successHolder, Popup.class);
                } else {
                    Toast.makeText(Forget.this, getString(R.string.enteremail), Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.forget_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // validate email address with regex
    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
