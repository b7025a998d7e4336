package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

@SuppressWarnings("ALL")
public class getOffers {

	private ArrayList<dataHolder> offers = new ArrayList<>();
	private OffersAdapter adapter; private ProgressBar loadingBar;
	private RequestQueue queue; private int timeoutSeconds;
	private SharedPreferences preferences, appPrefs;
	private boolean refresh; private Class<?> targetClass;
	private Context context; private String tab, session;
	public static int stepFlag = 0; private String cipherKey, authUser, lastId, userId;
	static int controlFlag, flag, flowFlag;
	private int pointRate; private String excludedIds = "";

	// Accessors used by the request listeners.
	static int getPointRate(getOffers offers) { return offers.pointRate; }
	static Context getContext(getOffers offers) { return offers.context; }
	static String setExcludedIds(getOffers offers, String excludedIds) {
		offers.excludedIds = excludedIds;
		return excludedIds;
	}
	static String getExcludedIds(getOffers offers) { return offers.excludedIds; }
	static SharedPreferences getPreferences(getOffers offers) { return offers.preferences; }
	static String getAuthUser(getOffers offers) { return offers.authUser; }
	static Class<?> getTargetClass(getOffers offers) { return offers.targetClass; }
	static OffersAdapter getAdapter(getOffers offers) { return offers.adapter; }
	static String getSession(getOffers offers) { return offers.session; }
	static ArrayList<dataHolder> getOffersList(getOffers offers) { return offers.offers; }
	static void runUpdateProgress(getOffers offers) { offers.updateProgress(); }
	static void runFinishLoading(getOffers offers) { offers.finishLoading(); }
	static void runLoadOffersByUser(getOffers offers) { offers.loadOffersByUser(); }
	static void runLoadOffersByPlace(getOffers offers) { offers.loadOffersByPlace(); }
	static void runLoadOffersByTag(getOffers offers) { offers.loadOffersByTag(); }
	static void runLoadOffersByCategory(getOffers offers) { offers.loadOffersByCategory(); }
	static void runLoadOffersByBrand(getOffers offers) { offers.loadOffersByBrand(); }
	static void runLoadOffersByRegion(getOffers offers) { offers.loadOffersByRegion(); }
	static void runLoadOffersByStatus(getOffers offers) { offers.loadOffersByStatus(); }
	static void runLoadOffersByDate(getOffers offers) { offers.loadOffersByDate(); }
	static void runLoadOffersByName(getOffers offers) { offers.loadOffersByName(); }
	static void runLoadOffersByTime(getOffers offers) { offers.loadOffersByTime(); }
	static void runLoadOffersByGroup(getOffers offers) { offers.loadOffersByGroup(); }
	static void runLoadOffersByType(getOffers offers) { offers.loadOffersByType(); }
	static void runLoadOffersByScore(getOffers offers) { offers.loadOffersByScore(); }
	static void runLoadOffersByRank(getOffers offers) { offers.loadOffersByRank(); }
	static void runLoadOffersByPrice(getOffers offers) { offers.loadOffersByPrice(); }
	static void runLoadOffersByCount(getOffers offers) { offers.loadOffersByCount(); }

	// A step of the loading chain: its answer adds the offers, and either way the next step runs.
	abstract static class Step implements Response.Listener<NetworkResponse>, Response.ErrorListener {
		final getOffers offers;
		Step(getOffers offers) { this.offers = offers; }
		abstract void next();

		@Override
		public void onResponse(NetworkResponse response) {
			try {
				addOffers(offers, new JSONObject(new String(response.data,
					HttpHeaderParser.parseCharset(response.headers))), 2);
			} catch (Exception ignored) {}
			next();
		}

		@Override
		public void onErrorResponse(VolleyError error) { next(); }
	}

	// Adds each offer of "offers" whose id is not excluded, with its payout turned into points.
	static void addOffers(getOffers offers, JSONObject response, int viewType) {
		JSONArray array = response.optJSONArray("offers");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (offers.excludedIds.contains("," + item.optString("id") + ",")) continue;
			dataHolder offer = new dataHolder();
			offer.setId(item.optString("id"));
			offer.setTitle(item.optString("title"));
			offer.setDescription(item.optString("description"));
			offer.setImageUrl(item.optString("image"));
			offer.setLink(item.optString("link"));
			offer.setPoints("" + (int) (item.optDouble("payout", 0) * offers.pointRate));
			offer.setType(item.optString("package"));
			offer.setViewType(viewType);
			offers.offers.add(offer);
		}
		offers.adapter.setItems(offers.offers);
		offers.updateProgress();
	}

	private String readEncrypted(String strIndex) {
		try {
			String encryptedKey = CipherUtil.encrypt(cipherKey, strIndex, true);
			String encryptedValue = appPrefs.getString(encryptedKey, "");
			return CipherUtil.decrypt(cipherKey, encryptedValue, true);
		} catch (Exception ignored) {}
		return null;
	}

	private void updateProgress() {
		if (!loadingBar.isIndeterminate()) loadingBar.setProgress(loadingBar.getProgress() + 1);
	}

	private void loadOffers(final String baseUrl) {

		if (session.isEmpty() || !this.tab.contains(""))
			loadOffersByUser();
		else {
			final String url = baseUrl + strings[24];
			queue.add(new AuthJsonRequest(
				Request.Method.POST, url, null, new OffersPostSuccessListener(this),
				new OffersPostErrorListener(this), session).setRetryPolicy(
				new DefaultRetryPolicy(timeoutSeconds * 1000, 0, 1f)));
		}

	}

	private void loadOffersByUser() {

		String encryptDate = readEncrypted(strings[20]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByPlace();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[4] + userId +
				strings[9] + authUser,
			timeoutSeconds, refresh,
			new UserSuccessListener(this),
			new UserErrorListener(this));
	}

	private void loadOffersByPlace() {

		String encryptDate = readEncrypted(strings[37]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByTag();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[4] + userId, timeoutSeconds,
			refresh,
			new PlaceSuccessListener(this),
			new OffersFetchErrorListener(this));
	}

	private void loadOffersByTag() {

		String encryptDate = readEncrypted(strings[1]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByCategory();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[2] + authUser,
			timeoutSeconds, refresh,
			new TagSuccessListener(this),
			new TagErrorListener(this));
	}

	private void loadOffersByCategory() {

		String encryptDate = readEncrypted(strings[18]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByBrand(); else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[17] + lastId, timeoutSeconds,
			refresh,
			new CategorySuccessListener(this),
			new CategoryErrorListener(this));
	}

	private void loadOffersByBrand() {

		String encryptDate = readEncrypted(strings[30]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByRegion(); else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[0] + userId, timeoutSeconds,
			refresh, new BrandSuccessListener(this),
			new BrandErrorListener(this));
	}

	private void loadOffersByRegion() {

		String encryptDate = readEncrypted(strings[32]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByStatus(); else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[4] + userId, timeoutSeconds,
			refresh,
			new RegionSuccessListener(this),
			new RegionErrorListener(this));
	}

	private void loadOffersByStatus() {

		int step = stepFlag;
		String encryptDate = readEncrypted(strings[34]);
		if (!(encryptDate == null || !this.tab.contains(""))) {
			new ApiRequest(
				queue, Request.Method.GET,
				encryptDate + strings[33] + authUser +
					strings[6] + lastId, timeoutSeconds, refresh,
				new OffersResponseListener(this),
				new StatusErrorListener(this));
			if (step == 0) return;
		}

		loadOffersByDate();
	}

	private void loadOffersByDate() {

		String encryptDate = readEncrypted(strings[40]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByName();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[35] + userId +
			strings[12] + authUser,
			timeoutSeconds, refresh,
			new DateSuccessListener(this),
			new OffersRefreshErrorListener(this));
	}

	private void loadOffersByName() {

		String encryptDate = readEncrypted(strings[3]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByTime();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[4] + userId,
			timeoutSeconds, refresh,
			new NameSuccessListener(this),
			new NameErrorListener(this));
	}

	private void loadOffersByTime() {

		String encryptDate = readEncrypted(strings[26]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByGroup();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[39] + authUser,
			timeoutSeconds, refresh,
			new TimeSuccessListener(this),
			new TimeErrorListener(this));
	}

	private void loadOffersByGroup() {

		String encryptDate = readEncrypted(strings[15]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByType();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[43] + lastId,
			timeoutSeconds, refresh,
			new GroupSuccessListener(this),
			new GroupErrorListener(this));
	}

	private void loadOffersByType() {

		String encryptDate = readEncrypted(strings[25]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByScore();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[31] + userId, timeoutSeconds,
			refresh,
			new TypeSuccessListener(this),
			new TypeErrorListener(this));
	}

	private void loadOffersByScore() {

		int step = stepFlag;
		String encryptDate = readEncrypted(strings[21]);
		if (!(encryptDate == null || !this.tab.contains(""))) {
			new ApiRequest(
				queue, Request.Method.GET, encryptDate +
				strings[23] + lastId
				+ strings[11] + authUser, timeoutSeconds, refresh,
				new ScoreSuccessListener(this),
				new ScoreErrorListener(this));
			if (step == 0) return;
		}

		loadOffersByRank();
	}

	private void loadOffersByRank() {

		String encryptDate = readEncrypted(strings[22]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByPrice();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[4] + userId, timeoutSeconds,
			refresh,
			new RankSuccessListener(this),
			new OffersLoadErrorListener(this));
	}

	private void loadOffersByPrice() {

		String encryptDate = readEncrypted(strings[41]);
		if (encryptDate == null || !this.tab.contains(""))
			loadOffersByCount();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[4] + userId,
			timeoutSeconds, refresh, new PriceSuccessListener(this),
			new OffersErrorListener(this));
	}

	private void loadOffersByCount() {

		int step = stepFlag;
		String encryptDate = readEncrypted(strings[29]);
		if (!(encryptDate == null || !this.tab.contains(""))) {
			new ApiRequest(
				queue, Request.Method.GET, encryptDate +
				strings[14] + authUser +
					strings[44] + lastId, timeoutSeconds, refresh,
				new CountSuccessListener(this),
				new CountErrorListener(this));
			if (step == 0) return;
		}

		finishLoading();
	}

	private void finishLoading() {

		queue.stop();

		HashSet<dataHolder> offerSet = new HashSet<>(offers);

		// Re-populate the array without duplicates.
		offers.clear(); offers.addAll(offerSet);
		Collections.sort(offers,
		new OffersComparator());

		adapter.setItems(offers); loadingBar.setVisibility(View.GONE);

	}

	// Fetches offers, and then displays the results.

	public void get_offers(
		String tab, String offers_url, Context ctx, int timeoutSeconds,
		GridView gridView, int itemLayout, int[] itemViewIds,
		ProgressBar progressBar, SharedPreferences prefs,
		boolean refresh, Class<?> failClass) {

		adapter = new OffersAdapter(
			ctx, offers, itemLayout, itemViewIds[0], itemViewIds[1],
			itemViewIds[2], itemViewIds[3]); gridView.setAdapter(adapter);
		Context appContext = ctx.getApplicationContext();
		appPrefs = appContext.getSharedPreferences(strings[28],
			Context.MODE_PRIVATE);
		session = prefs.getString(strings[16], "");
		preferences = prefs; targetClass = failClass;
		context = ctx; loadingBar = progressBar;
		this.timeoutSeconds = timeoutSeconds; this.tab = tab;
		this.refresh = refresh;

		new getURL().reportAppVisit(ctx, offers_url);
		authUser = getAuth.user(ctx);

		try {

			cipherKey = preferences.getString(strings[42], null);
			String encryptId = CipherUtil.encrypt(cipherKey, strings[10], true);
			String encryptKey = CipherUtil.encrypt(cipherKey, strings[36], true);
			String encryptTotal = CipherUtil.encrypt(cipherKey, strings[8], true);
			userId = CipherUtil.decrypt(cipherKey, appPrefs.getString(encryptId, ""), true);
			lastId = CipherUtil.decrypt(cipherKey, appPrefs.getString(encryptKey, ""), true);
			String encryptValue = appPrefs.getString(encryptTotal, strings[7]);
			pointRate = Integer.parseInt(CipherUtil.decrypt(cipherKey, encryptValue, true));

		} catch (Exception ignore) {
			userId = ""; lastId = "";
			pointRate = 0;
		}

		// Populate the offers page values.
		offers.clear(); queue = Volley.newRequestQueue(
			ctx.getApplicationContext());
		loadOffers(offers_url);
	}

	// Requests the withdraw options of the chosen kind and shows them in the grid.

	public void withdraw_options(
		String url, Context ctx, int layout, int titleId,
		int imageId, int descriptionId, int pointsId, GridView gridView,
		ProgressBar pb, Class<?> targetClass, String countryCode,
		int kind) {

		String[] kinds = new String[3];
		kinds[0] = strings[5];
		kinds[1] = strings[38];
		kinds[2] = strings[13];
		RequestQueue queue = getURL.requestQueue(ctx.getApplicationContext());
		String url2 = url + strings[19] + kinds[kind]
			+ strings[27] + countryCode;

		new ApiRequest(
			queue, Request.Method.GET, url2, 30L,
			false, new OffersListResponseListener(
				this, ctx, layout, titleId, imageId,
				descriptionId, pointsId, gridView, pb),
			new ErrorRedirectListener(ctx, targetClass));

	}

	private static final String[] strings;

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[45];
		String encoded = "\u0064\u0063\u007c\u0076\u003c\u006e\u0051\u0004\u0074\u007e\u0039\n\u002f\u0076\u007a\u005b\u0034\u006d\u0043\u003e\u0065\u006e\u0006\u0064\u0062\u006e\u0061\u0029\u0036\u000b\u0035\u0076\u0070\u0061\u0004\u0064\u0043\u003d\u0072\u006f\u0077\u0004\u0064\u0074\u007e\u0039\u0008\u003e\u006f\u007e\u006c\u003a\u0065\u0042\u003e\u0008\u007d\u0062\u006e\u0061\u0029\u0062\u0041\u0066\u0001\u006b\u0002\u002b\u0065\u0006\u007d\u0062\u006e\u0061\u0029\u0036\u0002\u0038\u0074\u0006\u007d\u0062\u006e\u0061\u0029\u0036\u0006\u007d\u0062\u006e\u0061\u0029\u0036\u0004\u0038\u0076\u006e\u006c\u0006\u0064\u0062\u006e\u0061\u0029\u0036\u000c\u003c\u0065\u0072\u0071\u002b\u0054\u004a\u003d\u0071\u0078\u0076\u0028\u0004\u0038\u0065\u0078\u0060\u0008\u0064\u0062\u006e\u0061\u0029\u0062\u0041\u0066\u000f\u0038\u0076\u0069\u0061\u003c\u0064\u0057\"\u0048\u0072\u0062\u003d\u006e\u0057\u0028\u0017\u0074\u0060\u0074\u0070\u0033\u006f\u0057\u003a\u0060\u0032\u006b\u002b\u007f\u004c\u0034\u0079\u006e\u003b\u002f\u0072\u0055\u003e\u002a\u000b\u002e\u0064\u0078\u0076\u0004\u0064\u0043\u003d\u0072\u006f\u0077\u000c\u0028\u0074\u0072\u0076\u003e\u0054\u004a\u003d\u0071\u0078\u0076\u0028\u000b\u0029\u0076\u0073\u006f\u0004\u0064\u0043\u003d\u0072\u006f\u0077\u0008\u0064\u0062\u006e\u0061\u0029\u0062\u0041\u0066\u0007\u0074\u0078\u007b\u0062\u003e\u0079\u0056\u000b\u002f\u006e\u006d\u0061\u0004\u0064\u0043\u003d\u0072\u006f\u0077\u000b\u002f\u007e\u0070\u0061\u0004\u0064\u0043\u003d\u0072\u006f\u0077\u0004\u007d\u0074\u007e\u0039\u0005\u002d\u007e\u006e\u006d\u002f\u000c\u0038\u0078\u0068\u006a\u002f\u0054\u004a\u003d\u0071\u0078\u0076\u0028\u000c\u0039\u0065\u007c\u006a\u003f\u0054\u004a\u003d\u0071\u0078\u0076\u0028\u0004\u0064\u0074\u007e\u0039\r\u0029\u0072\u007a\u006d\u0034\u0065\u007a\u0034\u0071\u007b\u0061\u0029\u0078\u0006\u0064\u0062\u006e\u0061\u0029\u0036\r\u0028\u0063\u007c\u0070\u002e\u0078\u007a\u0034\u0071\u007b\u0061\u0029\u0078\u0004\u0064\u0074\u007e\u0039\u0003\u002e\u007e\u0079\u000c\u002b\u007b\u007c\u0067\u003e\u0054\u004a\u003d\u0071\u0078\u0076\u0028\u0008\u003c\u007e\u007b\u0070\u0038\u006a\u0057\u003f\u0006\u0064\u0062\u006e\u0061\u0029\u0036\u000b\u003f\u0076\u0069\u0061\u0004\u0064\u0043\u003d\u0072\u006f\u0077\u000c\u002b\u0065\u0074\u0067\u003e\u0054\u004a\u003d\u0071\u0078\u0076\u0028\u0004\u0036\u007c\u0078\u007d";
		int offset = -1;
		char chunkLength = '\u000b';
		int index = 0;
		int limit = 395;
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
								case 4:
									key = 91;
									break;
								case 1:
									key = 23;
									break;
								case 2:
									key = 29;
									break;
								case 3:
									key = 4;
									break;
								case 5:
									key = 11;
									break;
								default:
									key = 37;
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
							chunkLength = '\b';
							index = nextIndex;
							limit = 18;
							encoded = "\u0064\u0062\u006e\u0061\u0029\u0062\u0041\u0066\u0009\u007d\u0076\u007e\u0067\u0034\u007e\u004b\u002f\u002a";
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
