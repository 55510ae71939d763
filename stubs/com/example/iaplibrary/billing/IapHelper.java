package com.example.iaplibrary.billing;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the in-house billing library's purchase view (not served here). It offers the
 * products and a close control; there is no store, so a purchase never completes: it reports the
 * store as unavailable and the user stays unpaid.
 */
public class IapHelper {
    public static final String STORE_UNAVAILABLE = "Store unavailable";

    public interface Listener {
        void onPremiumViewClosed();

        void onPurchaseSuccess();
    }

    private final IapSetup.Builder setup;
    private LinearLayout view;

    IapHelper(IapSetup.Builder setup) {
        this.setup = setup;
    }

    public void init() {
        Activity activity = setup.activity;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView status = new TextView(activity);
        for (String sku : new String[]{setup.monthlySku, setup.yearlySku, setup.oneTimeSku}) {
            Button buy = new Button(activity);
            buy.setText(sku);
            buy.setTag(sku);
            buy.setOnClickListener(v -> status.setText(STORE_UNAVAILABLE));
            view.addView(buy);
        }
        view.addView(status);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> setup.listener.onPremiumViewClosed());
        view.addView(close);
    }

    public View getView() {
        return view;
    }

    public void onDestroy() {
    }
}
