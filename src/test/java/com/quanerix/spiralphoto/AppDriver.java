package com.quanerix.spiralphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.quanerix.spiralphoto.utils.PremiumChecker;

import host.MediaStoreProvider;

/**
 * Drives the app under Robolectric the way a device and its user would: the host's stand-ins,
 * the launcher intent, the permissions a user grants when asked, and the screens' pixels.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * The device: mounted storage, a media provider over the Pictures folder, and the providers
     * the manifest declares, which a device starts with the app's process.
     */
    @SuppressWarnings("unchecked")
    public static void prepareHost() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one storage root, as on a device, holding the public Pictures folder
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Registered under the MediaStore authority so the app's media queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        try {
            // a new process: FileProvider keeps the storage roots it read in a static cache
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Context app = RuntimeEnvironment.getApplication();
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                // Each provider is created with its manifest entry, so it reads its authority and
                // meta-data, such as a FileProvider's paths, as on a device.
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Wrapped so callers need not declare checked exceptions. A failure here means the
            // manifest and the classpath do not match.
            throw new IllegalStateException(e);
        }
    }

    /** A user who has bought premium: the purchase state the billing library keeps. */
    public static void makePremium() {
        // commit writes at once, so the next isPremium call already sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences(PremiumChecker.PURCHASE_PREFS, 0)
                .edit().putBoolean(PremiumChecker.KEY_PREMIUM, true).commit();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the app's clock and background work run until the condition holds, for fifteen seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The main looper's clock moves only when idled, while background threads need real time.
        // Each round therefore advances both by 10 ms, and 1500 rounds make the fifteen seconds.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the last round, so a condition met on that round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Waits until the view shows a loaded bitmap other than {@code before}; Glide clears the view first, so null alone is no new picture. */
    public static BitmapDrawable waitForNewPicture(ImageView view, Drawable before) throws InterruptedException {
        // Compared by identity with before, so the same drawable object does not count as new.
        waitFor(() -> view.getDrawable() != before && view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        return (BitmapDrawable) view.getDrawable();
    }

    /** A finger put down on the view at (x0, y0), moved through the middle to (x1, y1) and lifted there; the same point twice is a tap. */
    public static void touch(View view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        // One finger, 20 ms between events; the idle afterwards runs what the touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Drags a seek bar's thumb from one place along it to another, as fractions of its width (at least 20 px in, where a thumb at 0 sits). */
    public static void drag(View bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        // Clamped to 20 px from the left and to the last pixel: on a 200 px bar, 0 becomes 20 and
        // 1 becomes 199.
        touch(bar, Math.max(20, Math.min(bar.getWidth() - 1f, from * bar.getWidth())), y,
                Math.max(20, Math.min(bar.getWidth() - 1f, to * bar.getWidth())), y);
    }

    /** A tap; the bound views ignore a second tap until the first has been handled. */
    public static void click(Activity activity, int id) {
        // The idle lets the tap's handling run, so a following click is not swallowed.
        activity.findViewById(id).performClick();
        idle();
    }

    /** The controllers of the activities started so far, to move them through their lifecycle. */
    public static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Starts the activity an intent names, as far as the screen being shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component; an implicit one fails here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume before the window is shown.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
            controllers.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the last one started, if any; one that finished meanwhile is destroyed. */
    public static <T extends Activity> T followStarted(Activity from) {
        // Takes the started intent off the shadow's queue, so a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        T started = next == null ? null : start(next);
        if (from.isFinishing()) {
            // from must have been opened through start, or it is not in the map.
            controllers.remove(from).pause().stop().destroy();
            idle();
        }
        return started;
    }

    /**
     * Destroys the activities a test left, as the device does when their process ends: the
     * process lifecycle counts started activities across the tests of one JVM.
     */
    public static void closeAll() {
        idle();
        // Every recorded activity goes through pause, stop and destroy; the map is then empty for
        // the next test.
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    /** Drops the record of what has been started so far, so a test sees only what it starts. */
    public static void forgetStarted(Activity activity) {
        // Each call takes one entry; the empty loops run until none is left.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** Answers the activity's last permission request with yes to all. */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Nothing asked means nothing to answer.
        if (request == null) {
            return;
        }
        // Granted in the shadow too, so later checkSelfPermission calls agree with the answer.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle();
    }

    /** From the launcher icon to the home screen: splash, its delay, then MainActivity. */
    public static Activity[] launchToHome() {
        Activity[] screens = launchToHomeAsking();
        // MainActivity is the screen that asks.
        grantRequestedPermissions(screens[1]);
        forgetStarted(screens[1]);
        return screens;
    }

    /** As launchToHome, leaving the permission request unanswered. */
    public static Activity[] launchToHomeAsking() {
        // Records from an earlier test are dropped here without being destroyed; closeAll is what
        // destroys them.
        controllers.clear();
        prepareHost();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        // The splash's delay must end within these three seconds of looper time for MainActivity
        // to be followed.
        idleFor(Duration.ofSeconds(3));
        Activity main = followStarted(splash);
        // Starts made by MainActivity during launch are not left for the test to see.
        forgetStarted(main);
        return new Activity[]{splash, main};
    }

    /** What the activity's window shows, as a bitmap. */
    public static Bitmap screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // Measured and laid out at the display's size first, so a window not yet laid out still
        // draws in full.
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File savePng(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument does not change its pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
