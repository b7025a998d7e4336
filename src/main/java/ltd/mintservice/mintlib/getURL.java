package ltd.mintservice.mintlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URI;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class getURL {
    public static int mode;
    private static final String[] strings;
    // Decodes the string table: two encoded sources, each read as length-prefixed chunks.
    static {
        String[] __strings = new String[41];
        String __string = "\u0073\r\u0007\u0021\u005b\u0038\u003e\u0058\u0031\u0025\u000b\u006f\u0059\u002b\u0021\u0002\u002a\u0021\u0024\u0059\u002f\u0034\u0008\u006f\u004c\u0032\u0032\u0046\u003a\u0025\u0033\u000b\u006f\u0059\u002e\u0025\u0045\u0070\u003d\u002f\u005f\u0032\u003f\u0002\u002e\\\u0003\u006e\u0016\u0075\u0004\u0070\u0008\u006b\u0061\u0002\u0034\u0050\u0013\u006f\u0054\u003e\u0030\u0049\u003a\u0023\"\u0057\u003a\u0023\u0049\u0060\u003d\u0029\u0055\u0032\u0025\u0010\u0009\u0024\u005d\u002d\u0038\u004e\u003a\u000e\u0029\\\u0060\u0024\u0051\u0028\u0021\u0041\u003e\u0028\u001f\u0056\u003a\u003c\u0048\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0000\u000e\u001f\u0067\u0004\u000e\u0072\u0006\u0013\u007d\u0009\u0018\u006c\u0013\r\u006f\u0055\u003e\"\u005e\u003e\u0036\u0025\u004b\u0074\u003f\u0048\u0028\u0002\u0033\u004c\u001d\u0028\u004c\u002f\u0021\u005e\u0065\u007e\u006f\u0054\u0032\u0032\u0048\u0031\u0032\u0025\u0016\u0032\u003f\u005b\u003e\u003d\u0029\\\u0074\u0027\u0044\u002c\u0038\u0034\u0006\u0066\u005e\u003e\u0034\u005e\u0062\u0002\u0032\\\n\u0021\u004d\u002f\u0039\u0072\u003c\u0030\u0023\u0050\u003e\u0004\u0023\u004a\u003e\u0035\r\u006f\u004f\u0032\u0025\u0045\u003b\u0023\u0021\u004f\u0064\u0038\u0049\u0062\u0004\u006f\u004c\u0034\"\n\u006f\u004d\u0028\u0034\u005f\u0070\u0038\u002e\u005e\u0034\u0005\u0036\u0051\u0028\u0038\u0059\u0004\u0023\u004a\u003e\u0035\r\u006f\u004d\u0028\u0034\u005f\u0070\u0033\u0021\u0054\u003a\u003f\u004e\u003a\u0007\u002d\u005d\u0028\"\u004c\u0038\u0034\u0004\u006f\u005e\u003a\u0020\u000b\u006f\u0059\u002b\u0021\u0002\u0033\u0030\u0035\u0056\u0038\u0039\u0008\u0078\u000e\u006f\u0061\u001d\u006f\u0061\u0070\u0011\u006f\u004c\u0032\u0032\u0046\u003a\u0025\u0033\u0017\u002d\u0038\u0048\u0028\u006e\u0029\\\u0066\u0003\u006e\u0016\u0075\u000f\u006f\u004c\u0032\u0032\u0046\u003a\u0025\u0033\u0017\u0038\u0023\u0048\u003e\u0025\u0025\u0002\u0034\u0050\u0008\u0078\u000e\u006f\u0061\u001d\u006f\u0061\u0070\u0007\u0030\u0059\u0038\u003a\u004c\u0038\u0034\u000b\u006f\u004d\u0028\u0034\u005f\u0070\u0025\u002f\u0053\u003e\u003f\u0007\u0033\u004d\u0039\u003b\u0048\u003c\u0025\u0004\u0028\u0057\u0028\u0025";
        int __int = 2, __index = -1, __length = 0, __limit = 437, i, j;
        boolean __second = false;
        char c;
        char[] k;

        while (true) {
            i = __index + 1;
            k = __string.substring(i, i + __int).toCharArray();

            j = 0;
            do {
                c = k[j];

                switch (j % 7) {
                    case 0: c ^= '@'; break;
                    case 1: c ^= '8'; break;
                    case 2: c ^= '['; break;
                    case 4: c ^= '-'; break;
                    case 5: c ^= '_'; break;
                    default: c ^= 'Q'; break;
                }

                k[j++] = c;
            } while (j < k.length);

            String __restore = new String(k).intern();
            __strings[__length++] = __restore;
            __index = i + __int;

            if (__index < __limit) {
                __int = __string.charAt(__index);
                continue;
            }

            if (__second) {
                break;
            }

            __second = true;
            __int = '\u0011';
            __limit = 47;
            __string = "\u006f\u004e\u006a\u007e\u0045\u0036\"\u0034\u0057\u0029\u0028\u0012\u002f\u0030\u0027\u005d\u0066\u001d\u006f\u004d\u0028\u0034\u005f\u0070\u0035\u0021\u0051\u0037\u0028\u0072\u003c\u0039\u0025\u005b\u0030\u0038\u0043\u0060\"\u0034\u0059\u0036\u0021\u0072\u0032\"\u007d";
            __index = -1;
        }
        strings = __strings;
    }

    private static RequestQueue requestQueue;
    private static Context queueOwner;

    /** The one request queue of the application: each queue starts dispatcher threads that run
     *  until it is stopped, so a queue for every request would leave them piling up. */
    static synchronized RequestQueue requestQueue(Context context) {
        Context application = context.getApplicationContext();
        if (application != queueOwner) {
            if (requestQueue != null) requestQueue.stop();
            requestQueue = Volley.newRequestQueue(application);
            queueOwner = application;
        }
        return requestQueue;
    }

    static String toOrdinal(int i) {
        return appendOrdinalSuffix(i);
    }

    static void postWithToken(Context context, String serverURL, SharedPreferences pref) {
        String token = pref.getString(strings[19], "");
        if (!token.isEmpty()) {
            String url = serverURL + strings[36];
            AuthStringRequest stringRequest = new AuthStringRequest(url, null, null, token);

            RequestQueue queue = requestQueue(context);

            queue.add(stringRequest);
        }
    }

    public static void launch(String baseURL, Context context, final Class<?> failIntent, HashMap<String, String> data, final Class<?> successIntent, SharedPreferences sharedPreferences, final String countryCode) {
        String server = baseURL + strings[28];
        final SharedPreferences EPrefs = context.getApplicationContext().getSharedPreferences(strings[23], Context.MODE_PRIVATE);
        String token = sharedPreferences.getString(strings[19], "");
        sharedPreferences.edit().putString("", baseURL).apply();
        RequestQueue queue;

        final JsonObjectRequest objectRequest = new AuthJsonRequest(Request.Method.POST, server, new JSONObject(data), new LaunchResponseListener(sharedPreferences, context, failIntent, EPrefs, countryCode, successIntent, token), new ErrorRedirectListener(context, failIntent), token);
        queue = requestQueue(context);
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(objectRequest);
    }

    private static String appendOrdinalSuffix(int i) {
        String[] cSuffixes = new String[10];
        cSuffixes[0] = strings[8];
        cSuffixes[1] = strings[14];
        cSuffixes[2] = strings[5];
        cSuffixes[3] = strings[17];
        cSuffixes[4] = strings[33];
        cSuffixes[5] = strings[33];
        cSuffixes[6] = strings[33];
        cSuffixes[7] = strings[33];
        cSuffixes[8] = strings[33];
        cSuffixes[9] = strings[33];
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + strings[33];
            default:
                return i + cSuffixes[i % 10];
        }
    }

    public static void checkNewMessage(Context context, String baseURL, String token, ImageView imageView, final Drawable oldMessage, final Drawable newMessage, final Intent headsUpIntent) {
        if(token == null) return;
        String server = baseURL + strings[13];
        final AuthStringRequest stringRequest = new AuthStringRequest(server, new MessageResponseListener(imageView, newMessage, context, headsUpIntent, oldMessage), null, token);
        RequestQueue queue = requestQueue(context);
        queue.add(stringRequest);
    }

    public static void checkUpdate(Activity context, String baseURL, SharedPreferences sharedPreferences, Class<?> successIntent, Class<?> failIntent) {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, baseURL + strings[2], new UpdateResponseListener(context, failIntent, successIntent, sharedPreferences), null);
        RequestQueue queue = requestQueue(context);
        queue.add(stringRequest);
    }

    public static void createTicket(Activity context, String baseURL, String ticketId, String title, final String text, final ProgressDialog progressDialog, final Class<?> successIntent, final Class<?> failIntent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String token = pref.getString(strings[19], "");
        String server = baseURL + strings[32];
        int mode = getURL.mode;
        HashMap<String, String> data = new HashMap<>();
        data.put(strings[1], text);
        RequestQueue queue;
        if (ticketId != null) {
            data.put(strings[37], ticketId);
            if (mode != 0) {
                data.put(strings[26], title);
            }
        } else {
            data.put(strings[26], title);
        }
        final AuthJsonRequest request = new AuthJsonRequest(Request.Method.POST, server, new JSONObject(data), new TicketResponseListener(progressDialog, context, successIntent), new ErrorRedirectListener(context, failIntent), token);
        queue = requestQueue(context);
        queue.add(request);
    }

    void reportAppVisit(Context context, String baseURL) {
        String packageName = context.getPackageName();
        SharedPreferences EPrefs = context.getApplicationContext().getSharedPreferences(packageName+ strings[23], 0);
        long a = EPrefs.getLong(strings[23], -1) - System.currentTimeMillis();
        String packageName1;
        try {
            if (a <= Integer.parseInt(strings[34]) && a >= -Integer.parseInt(strings[29])) {
                return;
            }
            packageName1 = "";
        } catch (Exception e) {
            throw e;
        }
        try {
            URI uri = new URI(baseURL);
            packageName1 = uri.getHost();
        } catch (Exception e) {}
        String name = strings[11];
        HashMap<String, String> data = new HashMap<>();
        try {
            data.put(strings[35], packageName);
            data.put(strings[38], packageName1);
            if(!strings[15].equals(getAuth.authUrl())) ((Activity) context).finish();
        } catch (Exception e) {
            throw e;
        }

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, strings[15], new JSONObject(data), new AppVisitResponseListener(this, context, EPrefs), new FinishActivityErrorListener(this, context));

        RequestQueue queue = requestQueue(context);
        queue.add(request);
    }

    public static void login(final Context context, String baseURL, SharedPreferences sharedPreferences, Class<?> successIntent, final Class<?> failIntent, HashMap<String, String> data, ImageView imageView, String countryCode, int imageRes) {
        String server = baseURL + strings[4];
        final SharedPreferences EPrefs = context.getApplicationContext().getSharedPreferences(strings[18], Context.MODE_PRIVATE);
        final String token = sharedPreferences.getString(strings[24], "");

        final JsonObjectRequest authRequest = new AuthJsonRequest(Request.Method.POST, server, new JSONObject(data), new AuthResponseListener(sharedPreferences, context, failIntent, EPrefs, countryCode, successIntent, token, imageView, imageRes), new LockedErrorListener(imageView, imageRes), token);
        RequestQueue queue = requestQueue(context);
        authRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(authRequest);
    }

    public static void leaderBoard(final Context context, String baseURL, final int limit, ListView listView, final int layout, final int placeId, final int nameId, final int amountId, final Class<?> nextIntent) {
        String server = baseURL + strings[9];
        server = server + limit;
        final StringRequest request = new StringRequest(Request.Method.POST, server, new LeaderBoardResponseListener(amountId, placeId, nameId, context, layout, listView, nextIntent), null);
        RequestQueue queue = requestQueue(context);
        queue.add(request);
    }

    public static void getCountry(final Context context, String ipServiceUrl, final String baseURL, final SharedPreferences sharedPreferences, final Class<?> failIntent) {
        final StringRequest request = new StringRequest(ipServiceUrl, new CountryResponseListener(baseURL, sharedPreferences, context, failIntent), new ErrorRedirectListener(context, failIntent));
        RequestQueue queue = requestQueue(context);
        queue.add(request);
    }

    public static void userInfo(final String baseURL, final Context context, ImageView avatarView, TextView nameView, TextView cashView, ProgressBar cashProgress, TextView pointsView, ProgressBar pointsProgress, final Class<?> nextActivity, String jwt, final String currency, final OfferResultCallback callback) {
        if(jwt == null) return;
        String server = baseURL + strings[22];
        pointsView.setText(strings[31]);
        final AuthStringRequest stringRequest = new AuthStringRequest(server, new UserInfoResponseListener(context, server, pointsView, cashView, currency, pointsProgress, cashProgress, nameView, avatarView, callback, nextActivity), new LaunchActivityErrorListener(context, nextActivity), jwt);
        RequestQueue queue = requestQueue(context);
        queue.add(stringRequest);
    }

    public static void fetch_balance(final String baseURL, Context context, TextView pointsView, ProgressBar pointsProgress, TextView cashView, ProgressBar cashProgress, final Class<?> nextIntent, String jwt, String currency) {
        if(jwt == null) return;

        if (pointsView != null) {
            pointsView.setText(strings[6]);
        }
        if (cashView != null) {
            cashView.setText(strings[31]);
        }

        String server = baseURL + strings[25];

        final AuthenticatedStringRequest stringRequest = new AuthenticatedStringRequest(server, new BalanceResponseListener(pointsView, pointsProgress, cashView, currency, cashProgress, context, nextIntent), new LaunchActivityErrorListener(context, nextIntent), jwt);
        RequestQueue queue = requestQueue(context);
        queue.add(stringRequest);
    }

    public static void getTickets(Activity context, String baseURL, ProgressBar progressBar, ListView listView, int layout, int titleId, int staffId, int dateId, String staffLabel, final Class<?> failIntent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String token = pref.getString(strings[19], "");
        String server = baseURL + strings[3];

        final AuthStringRequest ticketsRequest = new AuthStringRequest(server, new TicketsResponseListener(progressBar, staffLabel, titleId, staffId, dateId, context, layout, listView), new ErrorRedirectListener(context, failIntent), token);

        RequestQueue queue = requestQueue(context);
        queue.add(ticketsRequest);
    }

    public static String getUniqueID(SharedPreferences sharedPreferences) {
        String deviceDigits = strings[0] +
                Build.BOARD.length()%10 +
                Build.BRAND.length()%10 +
                Build.CPU_ABI.length()%10 +
                Build.DEVICE.length()%10 +
                Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 +
                Build.PRODUCT.length()%10;

        try {
            String serial = Build.class.getField(strings[12]).get(null).toString();
            return new UUID(deviceDigits.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            return sharedPreferences.getString(strings[10], strings[7]) + deviceDigits;
        }
    }

    public static void get_withdraw(String baseURL, Activity context, String idAndAccount, ProgressDialog progressDialog, final Class<?> failIntent, final Class<?> popup, int type) {
        String server = baseURL + strings[20] + idAndAccount + strings[16] + type;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String token = pref.getString(strings[19], "");
        if(token.isEmpty()) return;
        AuthStringRequest authRequest = new AuthStringRequest(server, new WithdrawResponseListener(context, baseURL, progressDialog, popup, pref), new ErrorRedirectListener(context, failIntent), token);

        RequestQueue queue = requestQueue(context);
        queue.add(authRequest);
    }

    public static void viewTicket(Activity context, String baseURL, String ticketId, ProgressBar progressBar, ListView listView, int layout, int holderId, int messageId, int dateId, int userId, TextView titleView, Drawable staffBg, Drawable userBg, Class<?> nextIntent, Class<?> failIntent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String token = pref.getString(strings[19], "");
        String url = baseURL + strings[30] + ticketId;
        final AuthStringRequest ticketsRequest = new AuthStringRequest(url, new ViewTicketResponseListener(progressBar, context, baseURL, titleView, layout, messageId, dateId, userId, holderId, staffBg, userBg, listView, nextIntent), new ErrorRedirectListener(context, failIntent), token);

        RequestQueue queue = requestQueue(context);
        queue.add(ticketsRequest);
    }



    public static void fetch_history(Context context, String serverURL, String jwt, int tabId, final HistoryCallback callback) {
        String url = serverURL + strings[39] + tabId;
        final AuthStringRequest authRequest = new AuthStringRequest(url, new HistoryResponseListener(callback), new SilentErrorListener(), jwt);
        RequestQueue queue = requestQueue(context);
        queue.add(authRequest);
    }

    public static void tos(Activity context, String baseURL, ProgressBar progressBar, TextView textView, String errorMessage) {
        String server = baseURL + strings[21];
        final StringRequest request = new StringRequest(server, new TextAndProgressListener(textView, progressBar), new TosErrorListener(progressBar, textView, errorMessage));
        RequestQueue queue = requestQueue(context);
        queue.add(request);
    }

    public static void daily_checkin(final Context context, final String serverURL, String jwt, final OfferResultCallback callback) {
        if(jwt == null) return;
        String server = serverURL + strings[40] + System.currentTimeMillis();

        AuthStringRequest request = new AuthStringRequest(server,
                new TimedResultListener(context, serverURL, callback),
                new CheckinErrorListener(context), jwt);
        requestQueue(context).add(request);
    }

    public static void get_faq(Context context, String serverURL, int layout, int questionId, int answerId, ListView listView, ProgressBar progressBar, Class<?> failIntent) {
        String url = serverURL + strings[27];

        RequestQueue queue = requestQueue(context);

        new ApiRequest(queue, Request.Method.GET, url, 1440L, false, new FaqResponseListener(context, serverURL, progressBar, layout, questionId, answerId, listView), new ErrorRedirectListener(context, failIntent));
    }
}
