package com.example.iaplibrary;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for the in-house billing library (not served here): it records the products the app
 * registers; there is no store, so nothing is ever bought.
 */
public class BillingHelper {
    public static final String PREFS = "iap_purchases";

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private List<String> inAppProducts = List.of();
        private List<String> subscriptions = List.of();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setInAppProducts(List<String> products) {
            this.inAppProducts = products;
            return this;
        }

        public Builder setSubscriptions(List<String> products) {
            this.subscriptions = products;
            return this;
        }

        public BillingHelper build() {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putStringSet("in_app_products", new HashSet<>(inAppProducts))
                    .putStringSet("subscriptions", new HashSet<>(subscriptions))
                    .apply();
            return new BillingHelper();
        }
    }
}
