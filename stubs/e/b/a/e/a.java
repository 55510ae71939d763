package e.b.a.e;

import android.app.Activity;

/** Stand-in for the consent and house-ad manager's builder (not served here). */
public class a {
    private final Activity activity;

    private a(Activity activity) {
        this.activity = activity;
    }

    public static a o(Activity activity, b.a listener) {
        return new a(activity);
    }

    /** build */
    public b c() {
        return new b(activity);
    }
}
