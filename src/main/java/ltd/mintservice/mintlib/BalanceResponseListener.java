package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONObject;

/** Shows points and cash from {"points", "cash"}; an unreadable answer opens nextIntent. */
final class BalanceResponseListener implements Response.Listener<String> {
    final TextView pointsView;
    final ProgressBar pointsProgress;
    final TextView cashView;
    final String currency;
    final ProgressBar cashProgress;
    final Context context;
    final Class<?> nextIntent;

    BalanceResponseListener(TextView pointsView, ProgressBar pointsProgress, TextView cashView, String currency, ProgressBar cashProgress, Context context, Class<?> nextIntent) {
        this.pointsView = pointsView;
        this.pointsProgress = pointsProgress;
        this.cashView = cashView;
        this.currency = currency;
        this.cashProgress = cashProgress;
        this.context = context;
        this.nextIntent = nextIntent;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (pointsView != null) pointsView.setText(json.getString("points"));
            if (cashView != null) cashView.setText(currency + json.getString("cash"));
        } catch (Exception e) {
            context.startActivity(new Intent(context, nextIntent).putExtra("info", response));
        }
        if (pointsProgress != null) pointsProgress.setVisibility(View.GONE);
        if (cashProgress != null) cashProgress.setVisibility(View.GONE);
    }
}
