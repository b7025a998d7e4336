package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

@SuppressWarnings("ALL")
public class getGames {

	static void playTripler(Context context, String baseUrl, int bet, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {

		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[8] + bet;
		AuthStringRequest request = new AuthStringRequest(url, new OfferResponseListener(sharedPreferences, callback), new ErrorRedirectListener(context, myClass), jwt);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);

	}

	static void getTriplerData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {

		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[0];
		AuthStringRequest request = new AuthStringRequest(url, new ItemResponseListener(context, baseUrl, sharedPreferences, callback), new ErrorRedirectListener(context, myClass), jwt);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);

	}

	public static void claimLottoRewards(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, RewardCallback callback) {
		String jwt = sharedPreferences.getString(strings[7], "");
		String call = baseUrl + strings[2];
		SessionStringRequest sessionStringRequest = new SessionStringRequest(
			call,
			new RewardResponseListener(sharedPreferences, callback),
			new ErrorRedirectListener(context, myClass), jwt
		);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(sessionStringRequest);
	}

	public static void getLottoData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[11];
		AuthStringRequest request = new AuthStringRequest(url, new LottoResponseListener(context, baseUrl, sharedPreferences, callback), new ErrorRedirectListener(context, myClass), jwt);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);
	}

	public static void getScratchReward(Context context, String baseUrl, int bless, int multiply, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[5] + bless + strings[3] + multiply;
		AuthStringRequest request = new AuthStringRequest(
			url,
			new ScratchRewardListener(sharedPreferences, callback),
			new ErrorRedirectListener(context, myClass), jwt
		);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);
	}

	public static void getScratcherData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[1];
		AuthStringRequest request = new AuthStringRequest(url, new ScratcherResponseListener(context, baseUrl, sharedPreferences, callback), new ErrorRedirectListener(context, myClass), jwt);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);
	}

	public static void getWheelData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[9];
		AuthStringRequest request = new AuthStringRequest(url, new WheelResponseListener(context, baseUrl, sharedPreferences, callback), new ErrorRedirectListener(context, myClass), jwt);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);
	}

	public static void getWheelReward(String baseUrl, Context context, SharedPreferences sharedPreferences, int spinsLeft, String fallback, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], null);
		if (jwt != null) {
			String url = baseUrl + strings[10] + spinsLeft;
			StringRequest stringRequest = new AuthStringRequest(url, new WheelRewardListener(sharedPreferences, callback, fallback), new WheelRewardErrorListener(callback, fallback), jwt);
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
			RequestQueue queue = getURL.requestQueue(context);
			queue.add(stringRequest);
		}
	}

	public static void postLottoData(Context context, String baseUrl, String numbers, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[6] + numbers;
		AuthStringRequest2 request = new AuthStringRequest2(url, new JsonResponseListener(sharedPreferences, callback), new ErrorRedirectListener(context, myClass), jwt);
		RequestQueue queue = getURL.requestQueue(context);
		queue.add(request);
	}

	private static final String[] strings;

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[12];
		String encoded = "\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u003b\u0025\u0047\u0019\u0018\u004d\u0059\u0060\u0033\u004b\u001d\u0015\u0041\u0047\u003c\u0018\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u003c\u0034\\\u0008\u0000\u004b\u0043\u002a\u0025\u0001\r\u0011\\\u004a\u0026\u003b\u005d\u0012\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u0023\u0038\u005a\u001d\u001b\u0007\u0048\u0023\u0036\u0047\u0004\u0003\u0069\u002f\u0013\u0004\u002c\u0025\u004b\r\u001c\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u003c\u0034\\\u0008\u0000\u004b\u0043\u002a\u0025\u0001\u0019\u0018\u0049\u0052\u0070\u0035\u0042\u000c\u0007\u005b\u0016\u0019\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u0023\u0038\u005a\u001d\u001b\u0007\u005b\u0023\u0036\u0057\u0056\u001a\u005d\u0046\u002d\u0032\\\u0054\u0004\u002c\u0025\u004b\r\u0018\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u003b\u0025\u0047\u0019\u0018\u004d\u0059\u0060\u0027\u0042\u0008\r\u0017\u0049\u002a\u0023\u0013\u0014\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u0038\u003f\u004b\u000c\u0018\u0007\u004f\u002a\u0023\u004f\u0000\u0018\u005b";
		int offset = -1;
		char chunkLength = '\u0016';
		int index = 0;
		int limit = 181;
		outer:
		while (true) {
			int start = offset + 1;
			String chunk = encoded.substring(start, start + chunkLength);
			int pass = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int length = chars.length;
				int position;
				int decoding;
				if (length <= 1) {
					position = 0;
					decoding = 1;
				} else {
					position = 0;
					decoding = 0;
				}
				while (true) {
					if (decoding != 0) {
						int keyIndex = position;
						while (true) {
							char current = chars[position];
							int key;
							switch (keyIndex % 7) {
								case 0:
									key = 79;
									break;
								case 1:
									key = 87;
									break;
								case 2:
									key = 46;
									break;
								case 3:
									key = 105;
									break;
								case 4:
									key = 116;
									break;
								case 5:
									key = 40;
									break;
								default:
									key = 43;
									break;
							}
							chars[position] = (char) (current ^ key);
							keyIndex++;
							if (length != 0) {
								break;
							}
							position = length;
						}
						position = keyIndex;
						decoding = 0;
						continue;
					}
					if (length <= position) {
						String value = new String(chars).intern();
						int next;
						if (pass != 0) {
							int nextIndex = index + 1;
							decoded[index] = value;
							offset = start + chunkLength;
							if (offset < limit) {
								chunkLength = encoded.charAt(offset);
								index = nextIndex;
								continue outer;
							}
							index = nextIndex;
							chunkLength = '\u0016';
							limit = 43;
							encoded = "\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u0038\u003f\u004b\u000c\u0018\u0007\u0058\u003f\u003e\u0040\u0056\u0007\u004d\u005a\u0072\u0014\u0060\u0030\u004f\u0004\u0011\u005b\u0004\u0023\u0038\u005a\u001d\u001b\u0007\u004f\u002a\u0023\u004f\u0000\u0018\u005b";
							next = -1;
						} else {
							int nextIndex = index + 1;
							decoded[index] = value;
							next = start + chunkLength;
							if (next >= limit) {
								strings = decoded;
								break outer;
							}
							chunkLength = encoded.charAt(next);
							index = nextIndex;
						}
						start = next + 1;
						chunk = encoded.substring(start, start + chunkLength);
						pass = 0;
						break;
					}
					decoding = 1;
				}
			}
		}
	}
}
