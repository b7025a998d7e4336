package ltd.mintservice.mintlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class getAuth {

    /** The signed-in account's id, as the launch or sign-in answer gave it, or null for a guest. */
    public static String user(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getString("cred", null) == null ? null : prefs.getString("uid", null);
    }

    /** Keeps the account id of a launch or sign-in answer ("" for a guest) for user(). */
    static void keepUser(SharedPreferences prefs, JSONObject answer) {
        prefs.edit().putString("uid", answer.optString("uid")).apply();
    }

    /** The licence service's address; nothing there answers yes to another build. */
    static String authUrl() {
        return "https://licence.invalid/visit";
    }

    /** Asks the service to send a password reset; shows successHolder, or popup with the reason. */
    public static void retrieve(final Activity context, String baseURL, String email, final ProgressDialog progressDialog, final View successHolder, final Class<?> popup) {
        HashMap<String, String> data = new HashMap<>();
        data.put("email", email);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, baseURL + "/auth/retrieve", new JSONObject(data), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                if (response.optInt("status") == 1) successHolder.setVisibility(View.VISIBLE);
                else showPopup(context, popup, response.optString("message"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showPopup(context, popup, String.valueOf(error.getMessage()));
            }
        });
        getURL.requestQueue(context).add(request);
    }

    static void showPopup(Context context, Class<?> popup, String message) {
        context.startActivity(new Intent(context, popup).putExtra("title", "Oops!").putExtra("info", message));
    }
}
