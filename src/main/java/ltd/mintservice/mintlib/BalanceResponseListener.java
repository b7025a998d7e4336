package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Shows points and cash from {"points", "cash"}, the cash in the form that the user-info answer
 * gives it; an unreadable answer opens nextIntent. The goal bars handed beside the texts keep what
 * the user-info answer set.
 */
final class BalanceResponseListener implements Response.Listener<String> {
    final TextView pointsView;
    final TextView cashView;
    final String currency;
    final Context context;
    final Class<?> nextIntent;

    BalanceResponseListener(TextView pointsView, ProgressBar pointsProgress, TextView cashView, String currency, ProgressBar cashProgress, Context context, Class<?> nextIntent) {
        this.pointsView = pointsView;
        this.cashView = cashView;
        this.currency = currency;
        this.context = context;
        this.nextIntent = nextIntent;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (pointsView != null) pointsView.setText(json.getString("points"));
            if (cashView != null) cashView.setText(currency + json.getDouble("cash"));
        } catch (Exception e) {
            context.startActivity(new Intent(context, nextIntent).putExtra("info", response));
        }
    }
}
