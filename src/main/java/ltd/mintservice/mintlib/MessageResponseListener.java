/*
 * Sets a message icon from the unread count in a JSON answer, choosing between two drawables. When
 * something is unread, the icon is also made to open headsUpIntent on a tap.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;

import org.json.JSONObject;

/** Shows the new-message icon when {"new"} is above 0; a tap then opens the tickets. */
final class MessageResponseListener implements Response.Listener<String> {
    final ImageView imageView;
    final Drawable newMessage;
    final Context context;
    final Intent headsUpIntent;
    final Drawable oldMessage;

    MessageResponseListener(ImageView imageView, Drawable newMessage, Context context, Intent headsUpIntent, Drawable oldMessage) {
        this.imageView = imageView;
        this.newMessage = newMessage;
        this.context = context;
        this.headsUpIntent = headsUpIntent;
        this.oldMessage = oldMessage;
    }

    @Override
    public void onResponse(String response) {
        boolean unread;
        try {
            // optInt gives 0 when new is missing or not a number, so such an answer shows the old
            // icon.
            unread = new JSONObject(response).optInt("new") > 0;
        } catch (Exception e) {
            // An answer that is not JSON leaves the icon and any click listener as they were.
            return;
        }
        imageView.setImageDrawable(unread ? newMessage : oldMessage);
        // The listener is only ever set here, not removed. After one unread answer, a later answer
        // with nothing new shows the old icon, but a tap still opens headsUpIntent.
        if (unread) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(headsUpIntent);
                }
            });
        }
    }
}
