package com.elrovel.playapp.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrovel.playapp.R;

/**
 * Lock and error screen. Every Locked.class hand-off (app and library) opens it with the message
 * under the "reason" extra; without one the layout's default text stays. Leaving it closes the
 * whole app, since the screens behind it may not go on.
 */
public class Locked extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locked);

        String reason = getIntent().getStringExtra("reason");
        if (reason != null && !reason.isEmpty()) {
            ((TextView) findViewById(R.id.locked_message)).setText(Misc.html(reason));
        }

        findViewById(R.id.locked_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
