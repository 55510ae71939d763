/*
 * Hosts the shared editor screen. It binds the action bar, the done and back icons, the
 * stop_all_actions overlay and an ad container, and it swaps fragments into content_main by class
 * name, using that class name as the fragment tag. Other screens open through SubActivity, which
 * receives the target class name as the intent action, or through the gallery picker and the
 * camera, both of which go through PermissionManager first. A tap on the done icon shows the
 * overlay, then hands the save to whichever editing fragment is found by tag. PremiumChecker
 * decides whether ads are prepared or shown, and onCreate must bind the views before any of the
 * view helpers run.
 */
package com.quanerix.spiralphoto.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorveno.multiple_media_picker.GalleryNew;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.fragments.AdjustFrag;
import com.quanerix.spiralphoto.fragments.CropFragment;
import com.quanerix.spiralphoto.fragments.FilterFragment;
import com.quanerix.spiralphoto.fragments.GridCollageFragment;
import com.quanerix.spiralphoto.fragments.SuperEditFragment;
import com.quanerix.spiralphoto.permission.PermissionHandler;
import com.quanerix.spiralphoto.permission.PermissionManager;
import com.quanerix.spiralphoto.utils.AdHelper;
import com.quanerix.spiralphoto.utils.AnimUtils;
import com.quanerix.spiralphoto.utils.ImageUtility;
import com.quanerix.spiralphoto.utils.PremiumChecker;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class BaseActivity extends AppCompatActivity {

    /**
     * Views filled in by BaseActivity_ViewBinding when ButterKnife.bind runs in onCreate; they are
     * null before that.
     */
    @BindView(R.id.present_action_bar)
    ConstraintLayout present_action_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_done)
    ImageView iv_done;
    @BindView(R.id.stop_all_actions)
    RelativeLayout stop_all_actions;
    /**
     * Set by openCamera to the MediaStore row the camera writes into, or to null when no camera
     * activity handled the intent.
     */
    public Uri cameraImageUri;
    /**
     * Counts granted camera requests; it is raised before the launch, so it also counts launches
     * that failed.
     */
    public int cameraRequestCount = 0;
    /**
     * Taken from the ImageUtility singleton in onCreate.
     */
    ImageUtility settings;

    /**
     * Created in onCreate only for non-premium users and null otherwise, which showInterstitialAd
     * checks.
     */
    AdHelper adHelper;
    AdView adView;
    @BindView(R.id.ad_view_container)
    ViewGroup adViewContainer;

    /**
     * Tag of the latest gallery request, written just before the picker opens.
     */
    String pendingTag;

    /**
     * i is a drawable resource id; the icon is made visible before its image is swapped.
     */
    public void showDoneIcon(int i) {
        iv_done.setVisibility(View.VISIBLE);
        iv_done.setImageDrawable(getResources().getDrawable(i));
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true when either the mobile or the Wi-Fi network reports CONNECTED. Each
        // getNetworkInfo result is null-checked because a device may lack that network type.
        return (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    public void openCropFragment(Uri uri) {
        // A null uri is ignored, so no crop screen opens.
        if (uri != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("IMAGE_URI", uri);
            // SubActivity receives the crop fragment's class name as its action, and the result
            // comes back with request code 34.
            startSubActivity(CropFragment.class.getName(), bundle, 34);
        }
    }

    public void hideActionBar() {
        present_action_bar.setVisibility(View.GONE);
    }

    public void setBackButtonVisible(boolean visible) {
        // The back icon is not a bound field, so it is looked up on each call.
        findViewById(R.id.iv_back).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideDoneIcon() {
        // INVISIBLE keeps the icon's space in the action bar, unlike the GONE used by
        // showNextButton.
        iv_done.setVisibility(View.INVISIBLE);
    }


    /**
     * The class name becomes the intent action, so SubActivity decides what to show from it. The
     * bundle is optional and is copied into the extras only when present.
     */
    public void startSubActivity(String className, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started for a result, so the caller's onActivityResult gets requestCode; the slide
        // animation must follow the start call to apply to this transition.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Creates an empty MediaStore image row first, then asks the camera app to write into it
     * through EXTRA_OUTPUT. context must be an AppCompatActivity, because it is cast to start the
     * capture with request code 6969. Returns the row's uri, or null when no camera activity is
     * found.
     */
    public Uri launchCameraCapture(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "New_Picture");
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.app_name));

        // insert can return null, in which case the capture intent carries a null output uri.
        Uri mImageCaptureUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // Create the intent and start capture
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        try {
            ((AppCompatActivity) context).startActivityForResult(captureIntent, 6969);
            return mImageCaptureUri;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // no photo will be written to the row, so it is taken out again
            if (mImageCaptureUri != null) {
                contentResolver.delete(mImageCaptureUri, null, null);
            }
            return null;
        }
    }

    /**
     * Runs only after permission is granted. pendingTag is set at that point, so the result
     * handler sees the tag of this request. The picker is opened with mode 2, at most max items,
     * and the request code.
     */
    public void openGalleryPicker(final String tag, final int max, final int requestCode) {

        PermissionManager.Companion.getInstance().checkPermissions(this, new PermissionHandler() {
            // Denial does nothing: no picker opens and pendingTag keeps its earlier value.
            @Override
            public void onPermissionDenied(String message) {

            }

            @Override
            public void onAllPermissionsGranted() {

                pendingTag = tag;
                Intent intent = new Intent(BaseActivity.this, GalleryNew.class);

                intent.putExtra("mode", 2);
                intent.putExtra("max", max);
                startActivityForResult(intent, requestCode);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }


    /**
     * The fragment class name is passed to instantiate and is also the tag. Any fragment already
     * under that tag is handled in its own transaction before the new instance is made. A non-null
     * back stack name names the back stack entry.
     */
    public void replaceFragmentSlide(String fragmentName, String backStackName, Bundle bundle) {
        // The class-name tag finds an instance added by any of the three replace methods, since
        // all of them use the same tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            // commitNow removes the old instance synchronously, so it is gone before the new one
            // is added under the same tag. This transaction has no back stack entry, which
            // commitNow requires.
            transaction.commitNow();
        }
        // bundle becomes the new fragment's arguments and may be null.
        fragment = Fragment.instantiate(this, fragmentName, bundle);
        if (backStackName != null) {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            // The enter animation slides in from the right and the pop exit slides out; exit and
            // pop enter have no animation.
            transaction2.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            transaction2.replace(R.id.content_main, fragment, fragmentName);
            // With a back stack entry, Back pops this replace and brings back the previous
            // fragment.
            transaction2.addToBackStack(backStackName);
            transaction2.commit();
        } else {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            transaction2.replace(R.id.content_main, fragment, fragmentName);
            transaction2.commit();
        }
    }


    /**
     * Same steps as replaceFragmentSlide, with zoom_in on enter and zoom_out on pop exit.
     */
    public void replaceFragmentZoom(String fragmentName, String backStackName, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
        fragment = Fragment.instantiate(this, fragmentName, bundle);
        if (backStackName != null) {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
            transaction2.replace(R.id.content_main, fragment, fragmentName);
            transaction2.addToBackStack(backStackName);
            transaction2.commit();
        } else {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
            transaction2.replace(R.id.content_main, fragment, fragmentName);
            transaction2.commit();
        }
    }


    /**
     * Same steps as replaceFragmentSlide, but with no custom animations.
     */
    public void replaceFragment(String fragmentName, String backStackName, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
        fragment = Fragment.instantiate(this, fragmentName, bundle);
        if (backStackName != null) {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.replace(R.id.content_main, fragment, fragmentName);
            transaction2.addToBackStack(backStackName);
            transaction2.commit();
        } else {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.replace(R.id.content_main, fragment, fragmentName);
            transaction2.commit();
        }
    }

    public void hideStopOverlay() {
        // Hides the overlay that handleClick shows when the done icon is tapped.
        stop_all_actions.setVisibility(View.INVISIBLE);
    }


    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setActionBarColor(int colorRes) {
        // colorRes is a color resource id, resolved to a color value here.
        present_action_bar.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void showActionBar() {
        present_action_bar.setVisibility(View.VISIBLE);
    }


    /**
     * The container is shown only when a network is connected, show is true and the user is not
     * premium. For a premium user the method returns early and leaves the container as it was.
     * show is unboxed only when a network is connected, so it must be non-null then.
     */
    public void updateAdVisibility(Boolean show) {

        if (isNetworkConnected() && show) {

            if (PremiumChecker.isPremium(this)) {
                return;
            }
            adViewContainer.setVisibility(View.VISIBLE);
        } else {
            adViewContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Returns false for premium users and when no AdHelper exists; otherwise it returns
     * AdHelper.showAd's result for the given activity.
     */
    public boolean showInterstitialAd(Activity context) {


        if (PremiumChecker.isPremium(BaseActivity.this)) {
            return false;
        }

        if (adHelper != null) {

            return adHelper.showAd(context);
        }

        return false;

    }

    public void showNextButton(boolean show) {
        if (show) {

            // The done icon is reused as a next arrow, replacing whatever image showDoneIcon set.
            iv_done.setImageResource(R.drawable.ic_next);

            iv_done.setVisibility(View.VISIBLE);
        } else {
            iv_done.setVisibility(View.GONE);
        }

    }

    /**
     * Back calls onBackPressed. Done first shows the stop_all_actions overlay, then hands the save
     * to one fragment found by its class-name tag, in this order: the grid collage, then the
     * visible adjust, crop, filter or super-edit fragment. When none of these matches, the overlay
     * stays shown.
     */
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_done:
                stop_all_actions.setVisibility(View.VISIBLE);
                GridCollageFragment gridCollageFragment = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
                AdjustFrag adjustFrag = (AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());
                CropFragment cropFragment = (CropFragment) getSupportFragmentManager().findFragmentByTag(CropFragment.class.getName());
                SuperEditFragment superEditFragment = (SuperEditFragment) getSupportFragmentManager().findFragmentByTag(SuperEditFragment.class.getName());
                // The grid collage fragment is checked without isVisible, so it takes the done tap
                // whenever it is added.
                if (gridCollageFragment != null) {
                    gridCollageFragment.saveCollage();
                    return;
                } else if (adjustFrag != null && adjustFrag.isVisible()) {
                    adjustFrag.requestBitmap();
                } else if (cropFragment != null && cropFragment.isVisible()) {
                    cropFragment.onDoneClicked();
                    return;
                } else if (filterFragment != null && filterFragment.isVisible()) {
                    filterFragment.onConfirmClicked();
                    return;
                } else if (adjustFrag != null && adjustFrag.isVisible()) {
                    adjustFrag.requestBitmap();
                    return;
                } else if (superEditFragment != null && superEditFragment.isVisible()) {
                    superEditFragment.saveAndShare();
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * Bound by BaseActivity_ViewBinding to both the done and the back icon; the click is forwarded
     * unchanged.
     */
    @OnClick({R.id.iv_done, R.id.iv_back})
    void onClick(View view) {
        handleClick(view);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_main);


        ButterKnife.bind(this);
        AnimUtils.Companion.getInstance();
        settings = ImageUtility.Companion.getInstance();
        // The overlay starts hidden and is shown by handleClick on a done tap.
        stop_all_actions.setVisibility(View.INVISIBLE);

        // Lets the native CGE library load images by name through imageLoadCallback, which reads
        // them from assets.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);

        if (!PremiumChecker.isPremium(this)) {

            // Only non-premium users get an AdHelper; showInterstitialAd returns false while it is
            // null.
            adHelper = AdHelper.getInstance(this);
        }
    }


    /**
     * loadImage opens name as an asset path and decodes it. It returns null when the asset cannot
     * be opened, and decodeStream also yields null for data it cannot decode. A failure to close
     * the stream is only printed.
     */
    public CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            AssetManager am = getAssets();

            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    };

    /**
     * The body is empty and super is not called, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * view is not read. Once permissions are granted, the counter rises and launchCameraCapture
     * runs; if it throws, the exception is printed and cameraImageUri keeps its earlier value.
     */
    public void openCamera(final View view) {
        PermissionManager.Companion.getInstance().checkPermissions(this, new PermissionHandler() {
            @Override
            public void onPermissionDenied(String message) {

            }

            @Override
            public void onAllPermissionsGranted() {
                cameraRequestCount++;
                try {
                    cameraImageUri = launchCameraCapture(BaseActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}
