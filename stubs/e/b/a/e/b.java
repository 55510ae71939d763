package e.b.a.e;

import android.content.Context;
import android.view.View;

/** Stand-in for the consent and house-ad manager (not served here): no consent form to show, no ad. */
public class b {
    private final Context context;

    public interface a {
        void h();
    }

    b(Context context) {
        this.context = context;
    }

    /** Requests the consent state: there is none to get. */
    public void d() {
    }

    /** Shows the consent form: there is none. */
    public void c() {
    }

    public boolean isReady() {
        return false;
    }

    public void showInterstitial() {
    }

    public View getBannerView() {
        return new View(context);
    }

    public void resumeAd() {
    }

    public void loadAd() {
    }
}
