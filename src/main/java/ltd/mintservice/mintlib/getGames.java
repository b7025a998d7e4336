package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

@SuppressWarnings("ALL")
public class getGames {

	static void requestWithId(Context context, String baseUrl, int id, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {

		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[8] + id;
		OfferRequest request = new OfferRequest(url, new OfferResponseListener(sharedPreferences, callback), new OfferErrorListener(context, myClass), jwt);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(request);

	}

	static void requestBase(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {

		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[0];
		TokenRequest tokenRequest = new TokenRequest(url, new ItemResponseListener(context, baseUrl, sharedPreferences, callback), new ItemErrorListener(context, myClass), jwt);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(tokenRequest);

	}

	public static void claimLottoRewards(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, RewardCallback callback) {
		String jwt = sharedPreferences.getString(strings[7], "");
		String call = baseUrl + strings[2];
		SessionStringRequest sessionStringRequest = new SessionStringRequest(
			call,
			new RewardResponseListener(sharedPreferences, callback),
			new RewardErrorListener(context, myClass), jwt
		);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(sessionStringRequest);
	}

	public static void getLottoData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[11];
		LottoRequest request = new LottoRequest(url, new LottoResponseListener(context, baseUrl, sharedPreferences, callback), new LottoErrorListener(context, myClass), jwt);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(request);
	}

	public static void getScratchReward(Context context, String baseUrl, int offerid, int cycles, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[5] + offerid + strings[3] + cycles;
		ScratchRewardRequest request = new ScratchRewardRequest(
			url,
			new ScratchRewardListener(sharedPreferences, callback),
			new ErrorRedirectListener(context, myClass), jwt
		);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(request);
	}

	public static void getScratcherData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[1];
		ScratcherRequest request = new ScratcherRequest(url, new ScratcherResponseListener(context, baseUrl, sharedPreferences, callback), new ScratcherErrorListener(context, myClass), jwt);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(request);
	}

	public static void getWheelData(Context context, String baseUrl, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[9];
		WheelRequest request = new WheelRequest(url, new WheelResponseListener(context, baseUrl, sharedPreferences, callback), new WheelErrorListener(context, myClass), jwt);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(request);
	}

	public static void getWheelReward(String baseUrl, Context context, SharedPreferences sharedPreferences, int id, String code, OfferCallback callback) {
		String user = sharedPreferences.getString(strings[4], null);
		if (user != null) {
			String url = baseUrl + strings[10] + id;
			StringRequest stringRequest = new WheelRewardRequest(url, new WheelRewardListener(sharedPreferences, callback, code), new WheelRewardErrorListener(callback, code), user);
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
			RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
			queue.add(stringRequest);
		}
	}

	public static void postLottoData(Context context, String baseUrl, String referralCode, SharedPreferences sharedPreferences, Class<?> myClass, OfferCallback callback) {
		String jwt = sharedPreferences.getString(strings[4], "");
		String url = baseUrl + strings[6] + referralCode;
		AuthStringRequest2 request = new AuthStringRequest2(url, new JsonResponseListener(sharedPreferences, callback), new PostErrorListener(context, myClass), jwt);
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		queue.add(request);
	}

	private static final String[] strings;

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[12];
		String encoded = "";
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
							encoded = "";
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
