package com.example.iaplibrary.billing;

import android.app.Activity;

/** Stand-in for the in-house billing library's purchase screen setup (not served here). */
public class IapSetup {

    public static Builder with(Activity activity, IapHelper.Listener listener) {
        return new Builder(activity, listener);
    }

    public static class Builder {
        final Activity activity;
        final IapHelper.Listener listener;
        String monthlySku;
        String yearlySku;
        String oneTimeSku;

        Builder(Activity activity, IapHelper.Listener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder setMonthlySku(String sku) {
            this.monthlySku = sku;
            return this;
        }

        public Builder setYearlySku(String sku) {
            this.yearlySku = sku;
            return this;
        }

        public Builder setOneTimeSku(String sku) {
            this.oneTimeSku = sku;
            return this;
        }

        public Builder setIconName(String iconName) {
            return this;
        }

        public Builder setFonts(String boldFont, String regularFont) {
            return this;
        }

        public IapHelper build() {
            return new IapHelper(this);
        }
    }
}
