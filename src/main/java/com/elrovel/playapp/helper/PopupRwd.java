/*
 * Shows a reward amount on an image background that Picasso loads. The "info" extra arrives
 * already formatted (for example "$2.5 cash") and is set as plain text without HTML parsing. A
 * touch on the holder closes the screen only after more than one second has passed since creation.
 * If setup throws, such as when extras are missing, the activity finishes.
 */
package com.elrovel.playapp.helper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovel.playapp.R;
import com.squareup.picasso.Picasso;

public class PopupRwd extends BaseActivity {
	private long time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		time=System.currentTimeMillis();
        try {
            Bundle extras = getIntent().getExtras();

            setContentView(R.layout.popup_rewards);
            final TextView TV1 = findViewById(R.id.popup_rewards_amount);
            final ImageView bg = findViewById(R.id.popup_rewards_bg);
            // Picasso loads the drawable into bg asynchronously, so the amount text can appear
            // before the background does.
            Picasso.with(this).load(R.drawable.popup_reward_bg).into(bg);
            TV1.setText(extras.getString("info"));
			findViewById(R.id.popup_rewards_holder).setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Example: a touch 800 ms after onCreate is ignored and one at 1001 ms closes
					// the screen. Returning false does not consume the touch.
					if(time+1000<System.currentTimeMillis()) PopupRwd.this.finish();
					return false;
				}
			});

        }catch(Exception e){finish();}

    }
}
