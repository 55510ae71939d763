/*
 * Shows the images saved in the app's PicsSpiral pictures folder as a grid, newest first, and lets
 * the user open one in ShareActivity or delete it. LoadImagesTask lists the folder off the main
 * thread into imageUris; when it finishes it installs a new ImageAdapter or shows the empty
 * layout. A successful delete clears the list and reruns the task, so the grid is rebuilt from a
 * fresh listing. For non-premium users a banner is requested and an interstitial is kept loaded,
 * reloading after each dismissal, and shown after an item is opened.
 */
package com.quanerix.spiralphoto.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.utils.AdHelper;
import com.quanerix.spiralphoto.utils.AdPolicy;
import com.quanerix.spiralphoto.utils.PremiumChecker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FolderActivity extends AppCompatActivity {
    /**
     * Cells are bound from the activity's imageUris, while the count comes from uriList; both
     * start as the same list, because the adapter is built from imageUris.
     */
    public class ImageAdapter extends BaseAdapter {
        BitmapFactory.Options options;
        Context mContext;
        ArrayList<Uri> uriList;

        public ImageAdapter(Context context, ArrayList<Uri> arrayList) {

            uriList = arrayList;
            mContext = context;
            options = new BitmapFactory.Options();
            options.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return uriList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the uri.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.inflate, viewGroup, false);
            }
            final ImageView slide = view.findViewById(R.id.slide);
            // Queued with post on the view. The size is a fixed 300dp square, e.g. 600 by 600
            // pixels at density 2.0.
            slide.post(new Runnable() {
                @Override
                public void run() {
                    int pxToDp = (int) dpToPx(mContext, 300.0f);
                    // DiskCacheStrategy.ALL keeps both the source and the resized image on disk;
                    // ic_loading shows while loading and ic_loaderror on failure.
                    Glide.with(FolderActivity.this).load(imageUris.get(i).toString()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loaderror).override(pxToDp, pxToDp).into(slide);

                }
            });
            RelativeLayout relativeLayout = view.findViewById(R.id.layout_item);
            ImageView imageView = view.findViewById(R.id.delete);
            // One shared listener opens the item and works out the position from the view, while
            // the delete icon captures i.
            relativeLayout.setOnClickListener(itemClickListener);
            // A new listener is set on each bind, so a recycled cell's delete icon uses its
            // current position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showDeleteDialog(i);
                }
            });
            return view;
        }
    }

    public class LoadImagesTask extends AsyncTask<String, Void, String> {
        public LoadImagesTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                imageUris = loadImageUris();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (imageUris.size() > 0) {
                    imageAdapter = new ImageAdapter(FolderActivity.this, imageUris);
                    gridView.setAdapter(imageAdapter);
                    mainLayout.setVisibility(View.VISIBLE);
                    subLayout.setVisibility(View.GONE);
                } else {
                    mainLayout.setVisibility(View.GONE);
                    subLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // progressBar is null until onCreate finds it, hence the check.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    GridView gridView;
    ImageAdapter imageAdapter;
    ImageView backButton;
    private ProgressBar progressBar = null;
    private InterstitialAd interstitialAd;
    private LoadImagesTask loadTask;
    /**
     * Suffixes that loadImageUris matches case-sensitively.
     */
    String[] imageExtensions = new String[]{".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"};
    /**
     * Replaced by each load and cleared after a delete; the adapter, the click listener and the
     * delete dialog read it by position.
     */
    private ArrayList<Uri> imageUris;
    AdView adView;

    /**
     * Set in showDeleteDialog before the dialog is shown, so the dialog's button listeners dismiss
     * that dialog.
     */
    AlertDialog deleteDialog = null;

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view is the cell's inner layout, so its parent is passed to find the
            // grid position.
            int positionForView = gridView.getPositionForView((View) view.getParent());
            // Any failure, such as a position that no longer exists, is ignored and nothing opens.
            try {

                Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
                // ShareActivity gets the file path, not the uri, and is told the item is a
                // picture.
                intent.putExtra("result_path", imageUris.get(positionForView).getPath());
                intent.putExtra("is_video", false);
                startActivity(intent);

                // The interstitial is shown after ShareActivity has been started.
                if (!PremiumChecker.isPremium(FolderActivity.this)) {
                    showInterstitial();
                }

            } catch (Exception ignored) {
            }

        }
    };
    RelativeLayout mainLayout;
    RelativeLayout subLayout;

    /**
     * Tries a plain delete, then a delete of the canonical file, then, for a file of the app's own
     * files folder, deleteFile by name. The result of the last attempt is returned. The scan
     * broadcast is sent either way so the gallery drops the entry.
     */
    private boolean deleteImage(Uri uri) {
        boolean delete = false;
        try {
            File file = new File(uri.getPath());
            // delete holds this first result; later attempts overwrite it only while the file
            // still exists.
            delete = file.delete();
            if (file.exists()) {
                try {
                    delete = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // deleteFile removes the app's own file of that name, so only such a file goes that way
                if (file.exists() && getApplicationContext().getFilesDir().equals(file.getParentFile())) {
                    delete = getApplicationContext().deleteFile(file.getName());
                }

            }


            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
            // On any exception a toast is shown and the result so far is returned.
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }

        return delete;


    }

    /**
     * Files are keyed by lastModified, padded so the keys sort as the times do, then by name, so
     * two files with the same timestamp are both kept. Keys are sorted ascending and read
     * backwards. Only the listed extension spellings match, so
     * ".Jpg" is skipped.
     */
    private ArrayList<Uri> loadImageUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        HashMap<String, Uri> urisByKey = new HashMap<>();
        // The folder is PicsSpiral under the public Pictures directory; if it is missing or empty,
        // the result is an empty list.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PicsSpiral");
        if (folder.isDirectory()) {
            File[] listFiles = folder.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    if (!file.isDirectory()) {
                        for (int i = 0; i < imageExtensions.length; i++) {
                            if (file.getAbsolutePath().endsWith(imageExtensions[i])) {
                                // Example: times 900 and 1000 would sort "1000…" before "900…" as
                                // plain strings; padded to "00000000000000000900" and
                                // "00000000000000001000", they sort by time.
                                urisByKey.put(String.format("%020d", file.lastModified()) + file.getName(), Uri.fromFile(file));
                            }
                        }
                    }
                }
            }
        }
        List<String> keys = new ArrayList<>(urisByKey.keySet());
        Collections.sort(keys);
        // Newest files first
        for (int i = keys.size() - 1; i >= 0; i--) {
            uris.add(urisByKey.get(keys.get(i)));
        }
        return uris;
    }

    /**
     * Does nothing for premium users. A load failure clears the held ad and retries at once while
     * a network is available; a successful load stores the ad and attaches callbacks that keep one
     * ready.
     */
    private void loadInterstitialAd() {

        if (PremiumChecker.isPremium(this)) {
            return;
        }

        // Create the InterstitialAd and set it up.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.addInterstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                if (AdPolicy.getInstance().isNetworkAvailable(FolderActivity.this)) {

                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                FolderActivity.this.interstitialAd = interstitialAd;

                FolderActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        // A click starts loading the next ad while this one is still held.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // After dismissal the used ad is dropped and a new one is requested.
                        FolderActivity.this.interstitialAd = null;
                        loadInterstitialAd();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show drops the ad without requesting another, so
                        // showInterstitial falls back to AdHelper's consent interstitial.
                        FolderActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
        });

    }


    public float dpToPx(Context context, float dp) {

        // Example: 300dp at density 2.0 gives 600.0 pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * The banner is shown only when AdPolicy reports a network and show is true; otherwise it is
     * GONE.
     */
    public void updateAdVisibility(boolean show) {


        if (AdPolicy.getInstance().isNetworkAvailable(this) && show) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);

        }

    }


    /**
     * The position is the one captured when the cell was bound. The list is cleared and reloaded only
     * when deleteImage reports success.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_delete, null);
        builder.setView(dialogView);
        CardView yesButton = dialogView.findViewById(R.id.yes);
        CardView cancelButton = dialogView.findViewById(R.id.cancel);
        ((TextView) dialogView.findViewById(R.id.tvBackDilaogTitle)).setText(getResources().getString(R.string.do_you_want_to_delete));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();

                if (deleteImage(imageUris.get(position))) {
                    imageUris.clear();
                    // the grid shows no cell of the emptied list while it reloads
                    imageAdapter.notifyDataSetChanged();
                    loadTask = new LoadImagesTask();
                    loadTask.execute(new String[]{""});
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog = builder.create();

        deleteDialog.show();
    }

    public void showInterstitial() {

        // Falls back to AdHelper.showConsentInterstitial when no ad is loaded.
        if (interstitialAd != null) {

            interstitialAd.show(this);
        } else {
            AdHelper.showConsentInterstitial(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.folder_actibity);
        ButterKnife.bind(FolderActivity.this);
        adView = findViewById(R.id.adView);

        // True only when a banner was requested, which happens for non-premium users, so premium
        // users get the banner hidden.
        boolean adRequested = false;

        if (!PremiumChecker.isPremium(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adRequested = true;
        }

        updateAdVisibility(adRequested);

        gridView = findViewById(R.id.gridView1);
        LinearLayout linearLayout = findViewById(R.id.parent);
        mainLayout = findViewById(R.id.mainLayout);
        subLayout = findViewById(R.id.subLayout);
        adView = new AdView(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        // Hidden here and shown again by the task's onPreExecute.
        progressBar.setVisibility(View.GONE);
        // Must run after the views are found, since onPreExecute and onPostExecute use
        // progressBar, gridView and the two layouts.
        loadTask = new LoadImagesTask();
        loadTask.execute(new String[]{""});
        // Grid item clicks do nothing here, because cells are handled by their own listeners; long
        // clicks return true, so they are consumed.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                return true;
            }
        });


        // The interstitial is loaded only for non-premium users.
        if (!PremiumChecker.isPremium(this)) {

            loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests garbage collection and finalization before the activity is torn down.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }
}
