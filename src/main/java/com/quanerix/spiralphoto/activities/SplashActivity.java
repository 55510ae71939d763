/*
 * Shows the splash screen. It binds the title view and passes the one-time product id and the two
 * subscription ids, read from string resources, to the billing builder. It then sets the title
 * font from an asset and posts a delayed hand-off to MainActivity, which onDestroy cancels.
 */
package com.quanerix.spiralphoto.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iaplibrary.BillingHelper;
import com.quanerix.spiralphoto.R;

import java.util.ArrayList;
import java.util.List;

public final class SplashActivity extends AppCompatActivity {
    @BindView(R.id.tvSplashTitle)
    public TextView tvSplashTitle;

    /**
     * Created during construction on the main thread, so the delayed launch runs there; onDestroy
     * removes whatever is still queued on it.
     */
    private final Handler handler = new Handler();

    /**
     * Opens the main screen and finishes the splash right after startActivity.
     */
    private static final void launchMainActivity(SplashActivity splashActivity) {
        splashActivity.startActivity(new Intent(splashActivity.getBaseContext(), MainActivity.class));
        // Finishing here keeps the splash out of the back stack, so pressing Back on the main
        // screen does not return to it.
        splashActivity.supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Must run before getTvSplashTitle is used below, since the field is null until bound.
        ButterKnife.bind(this);

        List<String> stringList = new ArrayList<>();
        String onetimeSku = getResources().getString(R.string.onetime_sku);
        stringList.add(onetimeSku);


        List<String> subscription_list = new ArrayList<>();
        String monthlySku = getResources().getString(R.string.monthly_subs);
        subscription_list.add(monthlySku);
        String yearlySku = getResources().getString(R.string.yearly_subs);
        subscription_list.add(yearlySku);

        // Register the one-time product and the subscriptions with the billing library
        BillingHelper.Builder billingClient = BillingHelper.builder(this);

        billingClient.setInAppProducts(stringList);
        billingClient.setSubscriptions(subscription_list);
        billingClient.build();


        String fontPath = "futura_book_font.ttf";
        Typeface tf = Typeface.createFromAsset(this.getApplicationContext().getAssets(), fontPath);
        getTvSplashTitle().setTypeface(tf);


        // Open the main screen after the splash delay
        // The delayed task is dropped when the splash is closed before 3000 ms.
        handler.postDelayed(() -> launchMainActivity(this), 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // launch posted in onCreate.
        handler.removeCallbacksAndMessages(null);
    }

    public final TextView getTvSplashTitle() {
        return this.tvSplashTitle;
    }
}
