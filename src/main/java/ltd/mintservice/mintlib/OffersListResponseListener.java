package ltd.mintservice.mintlib;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

class OffersListResponseListener implements Response.Listener<NetworkResponse> {
    final getOffers offers;
    final Context context;
    final int layout, titleId, imageId, descriptionId, pointsId;
    final GridView gridView;
    final ProgressBar loadingBar;

    OffersListResponseListener(getOffers offers, Context context, int layout, int titleId, int imageId, int descriptionId, int pointsId, GridView gridView, ProgressBar loadingBar) {
        this.offers = offers;
        this.context = context;
        this.layout = layout;
        this.titleId = titleId;
        this.imageId = imageId;
        this.descriptionId = descriptionId;
        this.pointsId = pointsId;
        this.gridView = gridView;
        this.loadingBar = loadingBar;
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[6];
        int count = 0;
        String data = "\u0052\u002e\u0056\u0001\u0007\u0053\u003f\u004f\r\u0043\u007a\u000f\u0002\u0055\u002b\u0003\u0055\"\\";
        int dataLength = 19;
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
                        key = 60;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 100;
                        break;
                    case 4:
                        key = 44;
                        break;
                    case 5:
                        key = 20;
                        break;
                    default:
                        key = 124;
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
                data = "\u004c\u0020\u0052\n\u0058\u0067\n\u005f\u002e\u0048\u000c\u0073\u0062\u001d\u0050\u003a\u005e";
                dataLength = 17;
                length = '\u0006';
                start = 0;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        int controlFlag = getOffers.controlFlag;
        try {
            String body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(body);
            JSONArray array = json.optJSONArray(strings[1]);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                dataHolder option = new dataHolder();
                option.setId(item.optString(strings[2]));
                option.setTitle(item.optString(strings[0]));
                option.setDescription(item.optString(strings[5]));
                option.setImageUrl(item.optString(strings[3]));
                option.setPoints(item.optString(strings[4]));
                getOffers.getOffersList(offers).add(option);
                if (controlFlag != 0) break;
            }
            OffersAdapter adapter = new OffersAdapter(
                    context,
                    getOffers.getOffersList(offers),
                    layout,
                    titleId,
                    imageId,
                    descriptionId,
                    pointsId
            );
            gridView.setAdapter(adapter);
        } catch (Exception ignored) {}
        loadingBar.setVisibility(View.GONE);
    }
}
