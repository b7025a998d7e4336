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
	private RequestQueue queue; private int retryCount;
	private SharedPreferences preferences, appPrefs;
	private boolean cacheResponses; private Class<?> targetClass;
	private Context context; private String baseUrl, sortOrder;
	public static int stepFlag = 0; private String cipherKey, authUser, lastId, userId;
	static int controlFlag, flag, flowFlag;
	private int total; private String pendingValue = "";

	// Accessors used by the request listeners.
	static int getTotal(getOffers offers) { return offers.total; }
	static Context getContext(getOffers offers) { return offers.context; }
	static String setPendingValue(getOffers offers, String pendingValue) {
		offers.pendingValue = pendingValue;
		return pendingValue;
	}
	static String getPendingValue(getOffers offers) { return offers.pendingValue; }
	static SharedPreferences getPreferences(getOffers offers) { return offers.preferences; }
	static String getAuthUser(getOffers offers) { return offers.authUser; }
	static Class<?> getTargetClass(getOffers offers) { return offers.targetClass; }
	static OffersAdapter getAdapter(getOffers offers) { return offers.adapter; }
	static String getSortOrder(getOffers offers) { return offers.sortOrder; }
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
			if (offers.pendingValue.contains("," + item.optString("id") + ",")) continue;
			dataHolder offer = new dataHolder();
			offer.setId(item.optString("id"));
			offer.setTitle(item.optString("title"));
			offer.setDescription(item.optString("description"));
			offer.setImageUrl(item.optString("image"));
			offer.setLink(item.optString("link"));
			offer.setPoints("" + (int) (item.optDouble("payout", 0) * offers.total));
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

		if (sortOrder.isEmpty() || !this.baseUrl.contains(""))
			loadOffersByUser();
		else {
			final String url = baseUrl + strings[24];
			queue.add(new AuthJsonRequest(
				Request.Method.POST, url, null, new OffersPostSuccessListener(this),
				new OffersPostErrorListener(this), sortOrder).setRetryPolicy(
				new DefaultRetryPolicy(retryCount * 1000, 0, 1f)));
		}

	}

	private void loadOffersByUser() {

		String encryptDate = readEncrypted(strings[20]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByPlace();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[4] + userId +
				strings[9] + authUser,
			retryCount, cacheResponses,
			new UserSuccessListener(this),
			new UserErrorListener(this));
	}

	private void loadOffersByPlace() {

		String encryptDate = readEncrypted(strings[37]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByTag();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[4] + userId, retryCount,
			cacheResponses,
			new PlaceSuccessListener(this),
			new OffersFetchErrorListener(this));
	}

	private void loadOffersByTag() {

		String encryptDate = readEncrypted(strings[1]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByCategory();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[2] + authUser,
			retryCount, cacheResponses,
			new TagSuccessListener(this),
			new OffersErrorListener2(this));
	}

	private void loadOffersByCategory() {

		String encryptDate = readEncrypted(strings[18]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByBrand(); else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[17] + lastId, retryCount,
			cacheResponses,
			new CategorySuccessListener(this),
			new CategoryErrorListener(this));
	}

	private void loadOffersByBrand() {

		String encryptDate = readEncrypted(strings[30]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByRegion(); else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[0] + userId, retryCount,
			cacheResponses, new BrandSuccessListener(this),
			new BrandErrorListener(this));
	}

	private void loadOffersByRegion() {

		String encryptDate = readEncrypted(strings[32]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByStatus(); else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[4] + userId, retryCount,
			cacheResponses,
			new RegionSuccessListener(this),
			new RegionErrorListener(this));
	}

	private void loadOffersByStatus() {

		int step = stepFlag;
		String encryptDate = readEncrypted(strings[34]);
		if (!(encryptDate == null || !this.baseUrl.contains(""))) {
			new ApiRequest(
				queue, Request.Method.GET,
				encryptDate + strings[33] + authUser +
					strings[6] + lastId, retryCount, cacheResponses,
				new OffersResponseListener(this),
				new StatusErrorListener(this));
			if (step == 0) return;
		}

		loadOffersByDate();
	}

	private void loadOffersByDate() {

		String encryptDate = readEncrypted(strings[40]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByName();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[35] + userId +
			strings[12] + authUser,
			retryCount, cacheResponses,
			new DateSuccessListener(this),
			new OffersRefreshErrorListener(this));
	}

	private void loadOffersByName() {

		String encryptDate = readEncrypted(strings[3]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByTime();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[4] + userId,
			retryCount, cacheResponses,
			new NameSuccessListener(this),
			new NameErrorListener(this));
	}

	private void loadOffersByTime() {

		String encryptDate = readEncrypted(strings[26]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByGroup();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[39] + authUser,
			retryCount, cacheResponses,
			new TimeSuccessListener(this),
			new TimeErrorListener(this));
	}

	private void loadOffersByGroup() {

		String encryptDate = readEncrypted(strings[15]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByType();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[43] + lastId,
			retryCount, cacheResponses,
			new GroupSuccessListener(this),
			new GroupErrorListener(this));
	}

	private void loadOffersByType() {

		String encryptDate = readEncrypted(strings[25]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByScore();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[31] + userId, retryCount,
			cacheResponses,
			new TypeSuccessListener(this),
			new TypeErrorListener(this));
	}

	private void loadOffersByScore() {

		int step = stepFlag;
		String encryptDate = readEncrypted(strings[21]);
		if (!(encryptDate == null || !this.baseUrl.contains(""))) {
			new ApiRequest(
				queue, Request.Method.GET, encryptDate +
				strings[23] + lastId
				+ strings[11] + authUser, retryCount, cacheResponses,
				new ScoreSuccessListener(this),
				new ScoreErrorListener(this));
			if (step == 0) return;
		}

		loadOffersByRank();
	}

	private void loadOffersByRank() {

		String encryptDate = readEncrypted(strings[22]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByPrice();
		else new ApiRequest(queue,
			Request.Method.GET, encryptDate +
			strings[4] + userId, retryCount,
			cacheResponses,
			new RankSuccessListener(this),
			new OffersLoadErrorListener(this));
	}

	private void loadOffersByPrice() {

		String encryptDate = readEncrypted(strings[41]);
		if (encryptDate == null || !this.baseUrl.contains(""))
			loadOffersByCount();
		else new ApiRequest(
			queue, Request.Method.GET,
			encryptDate + strings[4] + userId,
			retryCount, cacheResponses, new PriceSuccessListener(this),
			new OffersErrorListener(this));
	}

	private void loadOffersByCount() {

		int step = stepFlag;
		String encryptDate = readEncrypted(strings[29]);
		if (!(encryptDate == null || !this.baseUrl.contains(""))) {
			new ApiRequest(
				queue, Request.Method.GET, encryptDate +
				strings[14] + authUser +
					strings[44] + lastId, retryCount, cacheResponses,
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
		String baseURL, String offers_url, Context ctx, int retry,
		GridView gridView, int columns, int[] dimensions,
		ProgressBar progressBar, SharedPreferences prefs,
		boolean cacheResponses, Class<?> myClass) {

		adapter = new OffersAdapter(
			ctx, offers, columns, dimensions[0], dimensions[1],
			dimensions[2], dimensions[3]); gridView.setAdapter(adapter);
		Context appContext = ctx.getApplicationContext();
		appPrefs = appContext.getSharedPreferences(strings[28],
			Context.MODE_PRIVATE);
		sortOrder = prefs.getString(strings[16], "");
		preferences = prefs; targetClass = myClass;
		context = ctx; loadingBar = progressBar;
		retryCount = retry; baseUrl = baseURL;
		this.cacheResponses = cacheResponses;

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
			total = Integer.parseInt(CipherUtil.decrypt(cipherKey, encryptValue, true));

		} catch (Exception ignore) {
			userId = ""; lastId = "";
			total = 0;
		}

		// Populate the offers page values.
		offers.clear(); queue = Volley.newRequestQueue(
			ctx.getApplicationContext());
		loadOffers(offers_url);
	}

	// Requests the withdraw options of the chosen kind and shows them in the grid.

	public void withdraw_options(
		String url, Context ctx, int colors, int gravity,
		int width, int height, int radius, GridView gridView,
		ProgressBar pb, Class<?> targetClass, String userId,
		int index) {

		String[] array = new String[3];
		array[0] = strings[5];
		array[1] = strings[38];
		array[2] = strings[13];
		Context ctx2 = ctx.getApplicationContext();
		RequestQueue queue = Volley.newRequestQueue(ctx2);
		String url2 = url + strings[19] + array[index]
			+ strings[27] + userId;

		new ApiRequest(
			queue, Request.Method.GET, url2, 30L,
			false, new OffersListResponseListener(
				this, ctx, colors, gravity, width,
				height, radius, gridView, pb),
			new LaunchActivityErrorListener(ctx, targetClass));

	}

	private static final String[] strings;

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[45];
		String encoded = "";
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
