/*
 * Shows a dialog-like screen with an optional title and a body from the "title" and "info" extras,
 * both rendered through Misc.html. A touch on the layout closes it, but only after two seconds
 * have passed since creation, so a tap that arrives right away is ignored. Any exception during
 * setup, such as missing extras, finishes the activity at once.
 */
package com.elrovel.playapp.helper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrovel.playapp.R;

public class Popup extends BaseActivity {
	private long time = 0;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The result code is set before setup, so a caller that started this for a result gets 9
		// even when the catch block finishes early.
		setResult(9);
		time=System.currentTimeMillis();
        try {
            Bundle extras = getIntent().getExtras();
            String title=extras.getString("title");

            setContentView(R.layout.popup);
            // The title is optional; without it, the popup_title view keeps whatever text the
            // layout gives it.
            if(title!=null){
                final TextView popup_title = findViewById(R.id.popup_title);
                popup_title.setText(Misc.html(title));
            }
            final TextView TV1 = findViewById(R.id.popup_details);
            TV1.setText(Misc.html(extras.getString("info")));
            findViewById(R.id.popop_layout).setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Example: for a popup created at time t, a touch at t+1500 does nothing and a
					// touch at t+2001 closes it. Returning false leaves the touch unconsumed.
					if(time+2000<System.currentTimeMillis()){
						Popup.this.finish();
					}
					return false;
				}
			});
			
        }catch(Exception e){finish();}

    }
}
