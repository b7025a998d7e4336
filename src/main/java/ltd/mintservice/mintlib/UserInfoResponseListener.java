package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

final class UserInfoResponseListener implements Response.Listener<String> {
    private static final String[] strings;
    final Context context;
    final String offerUrl;
    final TextView pointsView;
    final TextView cashView;
    final String currency;
    final TextView nameView;
    final ImageView avatarView;
    final ProgressBar pointsProgress;
    final ProgressBar cashProgress;
    final OfferResultCallback callback;
    final Class targetActivity;

    UserInfoResponseListener(Context context, String offerUrl, TextView pointsView, TextView cashView, String currency, ProgressBar pointsProgress, ProgressBar cashProgress, TextView nameView, ImageView avatarView, OfferResultCallback callback, Class targetActivity) {
        this.context = context;
        this.offerUrl = offerUrl;
        this.pointsView = pointsView;
        this.cashView = cashView;
        this.currency = currency;
        this.pointsProgress = pointsProgress;
        this.cashProgress = cashProgress;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.callback = callback;
        this.targetActivity = targetActivity;
    }

    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "\u0014\u005a\u0050\u0006\u0012\u002f\u005b\u004c\u0006\\\u0033\u005b\u0018\u0059\u005b\u0043\\\u0039\u0049\r\u0050\u004c\u004d\u0005\u0008\u0050\u005f\u0007\u0044\u0004\u0014\u0054\u0053\u0006\u0004\u001d\u005a\u005f\u000f\u0004\u0019\u0054\u004d\u000b\u0004\u0013\u005b\u0058\u000c\u0007\u0019\u005d\u005b\u0000\u0056\u003e\u0054\u0006\u001b\u0043\u005f\u0017\\\u0025";
        int dataLength = 64;
        char length = '\u0004';
        int start = 0;
        boolean secondPart = false;
        while (true) {
            char[] chars = data.substring(start, start + length).toCharArray();
            int index = 0;
            // XOR every character with a rolling seven-entry key
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 122;
                        break;
                    case 1:
                        key = 53;
                        break;
                    case 2:
                        key = 62;
                        break;
                    case 3:
                        key = 99;
                        break;
                    case 4:
                        key = 61;
                        break;
                    case 5:
                        key = 87;
                        break;
                    default:
                        key = 58;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            int end = start + length;
            if (end < dataLength) {
                // every following entry is prefixed with its length
                length = data.charAt(end);
                start = end + 1;
            } else if (!secondPart) {
                secondPart = true;
                data = "\n\u005a\u0057\r\u0049\u0024\u0006\n\u0054\u0047\u000c\u0048\u0023";
                dataLength = 13;
                length = '\u0006';
                start = 0;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    @Override
    public void onResponse(String response) {
        int controlFlag = getOffers.controlFlag;
        getURL getURL = new getURL();
        getURL.reportAppVisit(this.context, this.offerUrl);
        try {
            JSONObject json = new JSONObject(response);
            String points = json.getString(UserInfoResponseListener.strings[9]);
            double cash = json.getDouble(UserInfoResponseListener.strings[5]);
            this.pointsView.setText(points);
            this.cashView.setText(this.currency + cash);
            String imageUrl = json.getString(UserInfoResponseListener.strings[8]);
            int pointsGoal = Integer.parseInt(json.getString(UserInfoResponseListener.strings[4]));
            if (this.pointsProgress != null && pointsGoal != 0) {
                int progress = Integer.parseInt(points) * 100 / pointsGoal;
                this.pointsProgress.setProgress(progress);
            }
            int cashGoal = Integer.parseInt(json.getString(UserInfoResponseListener.strings[10]));
            if (this.cashProgress != null && cashGoal != 0) {
                double percent = cash * 100.0 / cashGoal;
                this.cashProgress.setProgress((int) percent);
            }
            if (this.nameView != null) {
                this.nameView.setText(json.getString(UserInfoResponseListener.strings[3]));
            }
            if (imageUrl != null && !imageUrl.equals(UserInfoResponseListener.strings[0])) {
                Picasso.with(this.context).load(imageUrl).into(this.avatarView);
            }
            String checkin = json.getString(UserInfoResponseListener.strings[7]);
            if (checkin.equals(UserInfoResponseListener.strings[2]) && this.callback != null) {
                this.callback.onResult(true, -1L, null);
                if (controlFlag == 0) {
                    return;
                }
            }
            if (this.callback != null) {
                this.callback.onResult(false, Long.parseLong(checkin), null);
            }
        }
        catch (Exception e) {
            Intent intent = new Intent(this.context, this.targetActivity);
            intent.putExtra(UserInfoResponseListener.strings[6], UserInfoResponseListener.strings[1]);
            this.context.startActivity(intent);
        }
    }
}
