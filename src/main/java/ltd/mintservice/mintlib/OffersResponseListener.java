package ltd.mintservice.mintlib;

import android.text.Html;
import android.text.Spanned;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

class OffersResponseListener implements Response.Listener<NetworkResponse> {
    final getOffers offers;

    OffersResponseListener(getOffers offers) {
        this.offers = offers;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        int flag = getOffers.controlFlag;
        try {
            String body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            JSONObject jResponse = new JSONObject(body);
            JSONArray jOffers = jResponse.optJSONArray(strings[1]);
            for (int i = 0; i < jOffers.length(); i++) {
                JSONObject jOffer = jOffers.getJSONObject(i);
                if (!getOffers.getExcludedIds(offers).contains(strings[10] + jOffer.optString(strings[2]) + strings[10])) {
                    dataHolder offer = new dataHolder();
                    Spanned offerName = Html.fromHtml(jOffer.optString(strings[3]));
                    Spanned offerDesc = Html.fromHtml(jOffer.optString(strings[4]));
                    offer.setId(jOffer.optString(strings[5]));
                    offer.setTitle(offerName.toString());
                    offer.setDescription(offerDesc.toString());
                    offer.setPoints("" + (int) (Float.parseFloat(jOffer.getString(strings[7])) * getOffers.getPointRate(offers)));
                    offer.setLink(strings[6] + jOffer.optJSONArray(strings[0]).getJSONObject(0).optString(strings[9]));
                    offer.setType(jOffer.optString(strings[8]));
                    offer.setViewType(2);
                    getOffers.getOffersList(offers).add(offer);
                }
                if (flag != 0)
                    break;
            }
            getOffers.getAdapter(offers).setItems(getOffers.getOffersList(offers));
        } catch (Exception e) {

        }

        getOffers.getAdapter(offers).setItems(getOffers.getOffersList(offers));
        getOffers.runUpdateProgress(offers);
        getOffers.runLoadOffersByDate(offers);


    }
    private static final String[] strings;

    // Decodes the string table from two length-prefixed segments
    static {
        String[] _dc = new String[11];
        String _ds = "\u0016\u0008\u002c\u0021\u004a\u003f\u000b\u0006\r\u000f\u0038\u0023\u005d\u0038\u0002\u000b\r\u0004\u000c\u0008\u0033\u0023\u000b\u0006\u000c\u002d\u0025\u005d\"\u0008\u0016\u0000\u0031\u0028\u0002\u000b\r\u0005\n\u001d\u002a\u0036\u0015\u0006\u0012\u0008\u0027\u0029\u005a\u003f";
        int _li = 7;
        int _ni = -1;
        int _ei = 50;
        int _count = 0;
        boolean _last = false;
        while (true) {
            int _start = _ni + 1;
            char[] _chars = _ds.substring(_start, _start + _li).toCharArray();
            int _i = 0;
            do {
                _chars[_i] ^= (_i % 7) == 0 ? 98 : (_i % 7) == 1 ? 105 : (_i % 7) == 2 ? 94 : (_i % 7) == 3 ? 70 : (_i % 7) == 4 ? 47 : (_i % 7) == 5 ? 75 : 120;
                _i++;
            } while (_i < _chars.length);
            _dc[_count++] = (new String(_chars)).intern();
            _ni = _start + _li;
            if (_ni < _ei) {
                _li = _ds.charAt(_ni);
                continue;
            }
            if (_last)
                break;
            _last = true;
            _ds = "\u0012\u0002\u0039\u0003\u0017\u001b\u0032\u0001\u004e";
            _li = 3;
            _ei = 9;
            _ni = -1;
        }
        strings = _dc;
    }
}
