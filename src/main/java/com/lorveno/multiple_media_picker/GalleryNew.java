/*
 * Full-screen activity that lets the user pick images, or videos when the "mode" extra is 1, from
 * device folders and hand back the chosen items' keys. After checking external storage, it loads
 * folder buckets on a background task and shows them in a three-column grid; tapping a folder
 * loads that bucket's items on a second task into the media grid. Each tap toggles a selection,
 * which is kept in step across the static selectedPaths list, the selectedItems list and each
 * item's selected flag, and is capped by the "max" extra. With a max of 1 the first pick returns
 * at once; otherwise the apply button returns selectedPaths as the "result" string-list extra.
 */
package com.lorveno.multiple_media_picker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveno.multiple_media_picker.a.FolderAdapter;
import com.lorveno.multiple_media_picker.a.MediaAdapter;
import com.lorveno.multiple_media_picker.a.SelectedImagesAdapter;
import com.lorveno.multiple_media_picker.model.Bucket;
import com.lorveno.multiple_media_picker.model.MediaItem;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class GalleryNew extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout bottomToolbar;
    private ProgressBar progressBar;
    private TextView applyButton;
    private TextView selectedCountView;

    private RecyclerView folderRecycler;
    private RecyclerView mediaRecycler;

    int maxSelection;
    private int mode;
    private ArrayList<MediaItem> mediaItems;


    private MediaLoadTask mediaLoadTask;
    private FolderLoadTask folderLoadTask;

    /**
     * Static, so it outlives any one activity instance; onCreate clears it once storage checks
     * pass, so each picker session starts empty. It holds the key of every selected item and is
     * the list sent back to the caller.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The same selections as MediaItem objects, in tap order; it backs the selected strip and must
     * change together with selectedPaths.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList<>();

    private RecyclerView selectedRecycler;
    private SelectedImagesAdapter selectedImagesAdapter;

    MediaAdapter mediaAdapter;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_gallery_new);

        // Only MEDIA_MOUNTED goes on; read-only, shared and every other state show a dialog whose
        // OK finishes the activity, and none of the views, listeners or tasks below are set up in
        // that case.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showErrorDialog(getResources().getText(ResourceIds.sdcard_readonly));
        } else if (state.equals(Environment.MEDIA_SHARED)) {
            showErrorDialog(getResources().getText(ResourceIds.sdcard_shared));
        } else if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showErrorDialog(getResources().getText(ResourceIds.no_sdcard));
        } else {
            selectedPaths.clear();
            toolbar = findViewById(ViewIds.toolbar);
            bottomToolbar = findViewById(ViewIds.bottom_toolbar);
            progressBar = findViewById(ViewIds.progressBar);

            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorIds.black));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(DrawableIds.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Both extras are read with getInt, so a missing key gives 0; mode 1 means videos and
            // any other value means images.
            maxSelection = getIntent().getExtras().getInt("max");
            mode = getIntent().getExtras().getInt("mode");


            // A single allowed pick returns straight from the tap, so the bar holding the apply
            // button and count is hidden.
            if (maxSelection == 1){
                bottomToolbar.setVisibility(View.GONE);
            }

            if (mode == 1) {
                setTitle(getResources().getString(ResourceIds.choose) + " " + getResources().getString(ResourceIds.video));
            } else {
                setTitle(getResources().getString(ResourceIds.choose) + " " + getResources().getString(ResourceIds.image));
            }

            applyButton = findViewById(ViewIds.button_apply);
            selectedCountView = findViewById(ViewIds.button_selected_count);
            folderRecycler = findViewById(ViewIds.folderName_recycler);
            mediaRecycler = findViewById(ViewIds.media_recycler);

            // onPostExecute runs on the main thread, so it cannot fire before onCreate finishes
            // setting up the views it uses.
            folderLoadTask = new FolderLoadTask();
            folderLoadTask.execute();

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply with nothing selected only shows a toast and keeps the picker open.
                    if (selectedPaths.size() > 0) {
                        returnResult();
                    } else {
                        Toast.makeText(GalleryNew.this, getResources().getString(ResourceIds.selectError), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // horizontal strip of the selected items
            selectedRecycler = findViewById(ViewIds.rvSelectedImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            selectedRecycler.setLayoutManager(layoutManager);
            // Label reads as "selected : n / max", for example "… : 0 / 5" at the start;
            // updateSelectedView rewrites it in the same form.
            selectedCountView.setText(getResources().getString(ResourceIds.selected) + " : " + selectedPaths.size() + " / " + maxSelection);
        }
    }

    private void showFolders(ArrayList<Bucket> buckets) {
        final FolderAdapter folderAdapter = new FolderAdapter(this, buckets);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        folderRecycler.setLayoutManager(layoutManager);
        folderRecycler.setItemAnimator(new DefaultItemAnimator());
        folderRecycler.setAdapter(folderAdapter);

        folderAdapter.setOnFolderClickListener(new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(String path, int pos) {
                // Hides the folder grid and shows progress while the tapped bucket's id is loaded;
                // onPostExecute of the media task swaps the grids back.
                setTitle(buckets.get(pos).getName());
                folderRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A new task is needed per tap because an AsyncTask executes only once; the field
                // always holds the latest one, which onBackPressed inspects.
                mediaLoadTask = new MediaLoadTask();
                mediaLoadTask.execute(buckets.get(pos).getId());
            }
        });
        folderAdapter.notifyDataSetChanged();
    }

    private class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<Bucket>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Bucket> doInBackground(Void... params) {
            // Runs off the main thread and only queries, touching no views.
            return mode == 1 ? MediaStoreReader.getVideoBuckets(GalleryNew.this) : MediaStoreReader.getImageBuckets(GalleryNew.this);
        }

        @Override
        protected void onPostExecute(ArrayList<Bucket> folders) {
            progressBar.setVisibility(View.GONE);
            // An empty result shows a toast and leaves the folder grid without an adapter.
            if (folders.size() > 0) {
                showFolders(folders);
            } else {
                Toast.makeText(GalleryNew.this, getResources().getString(ResourceIds.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showMedia() {
        mediaAdapter = new MediaAdapter(this, mediaItems);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mediaRecycler.setLayoutManager(layoutManager);
        // A zero change duration lets notifyItemChanged redraw a toggled cell at once instead of
        // cross-fading.
        mediaRecycler.getItemAnimator().setChangeDuration(0);
        mediaRecycler.setAdapter(mediaAdapter);
        mediaAdapter.setOnMediaClickListener(new MediaAdapter.OnMediaClickListener() {
            @Override
            public void onMediaClick(String path, int pos) {
                // A tap is allowed below the cap, or on an already selected item, so deselecting
                // always works; with max 3 and three chosen, a fourth unselected item shows
                // maxSelected while one of the three is deselected.
                if (selectedPaths.size() < maxSelection || mediaItems.get(pos).selected) {
                    final MediaItem item = mediaItems.get(pos);
                    // A file missing on disk shows fileNotFound and leaves the selection
                    // unchanged.
                    if (new File(item.getFilePath()).exists()) {
                        try {
                            if (item.selected) {
                                // Both removals go by value, the key string and the item object,
                                // so they undo the matching adds below.
                                selectedPaths.remove(item.key);
                                item.setSelected(false);
                                selectedItems.remove(item);
                            } else {
                                selectedPaths.add(item.key);
                                item.setSelected(true);
                                selectedItems.add(item);
                            }
                            mediaAdapter.notifyItemChanged(pos);
                            // With max 1 the first accepted tap returns that selection
                            // immediately.
                            if(maxSelection == 1){
                                returnResult();
                            }else {
                                updateSelectedView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast toast = Toast.makeText(GalleryNew.this, ResourceIds.fileNotFound, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(GalleryNew.this, ResourceIds.maxSelected, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        mediaAdapter.notifyDataSetChanged();
    }

    private class MediaLoadTask extends AsyncTask<Integer, Void, ArrayList<MediaItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<MediaItem> doInBackground(Integer... params) {
            // params[0] is the bucket id passed in by the folder click.
            return mode == 1 ? MediaStoreReader.getVideosInBucket(GalleryNew.this, params[0]) : MediaStoreReader.getImagesInBucket(GalleryNew.this, params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<MediaItem> items) {
            mediaRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (items.size() > 0) {
                // Replaces the list the click listener and the strip's removal loop index into;
                // selections from earlier folders stay in selectedPaths and selectedItems.
                mediaItems = items;
                showMedia();
            } else {
                // no earlier folder's items stay on the grid
                mediaRecycler.setAdapter(null);
                Toast.makeText(GalleryNew.this, getResources().getString(ResourceIds.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showErrorDialog(CharSequence message) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getText(ResourceIds.alert_title_failure))
                .setMessage(message)
                .setPositiveButton(ResourceIds.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                )
                .setCancelable(false)
                .show();
    }


    @Override
    public void onBackPressed() {
        // Back first cancels any load still pending or running (a folder's, back to the folder
        // grid); only with no load active does it step from the media grid back to the folders,
        // then leave.
        if (folderLoadTask.getStatus() == AsyncTask.Status.PENDING || folderLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            folderLoadTask.cancel(true);
        } else if ((mediaLoadTask != null && mediaLoadTask.getStatus() == AsyncTask.Status.PENDING) || (mediaLoadTask != null && mediaLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mediaLoadTask.cancel(true);
            progressBar.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        } else {
            // A visible media grid means a folder is open, even an empty one, so back resets the
            // title and returns to the folders while keeping the selections.
            if (mediaRecycler.getVisibility() == View.VISIBLE) {
                if (mode == 1) {
                    setTitle(getResources().getString(ResourceIds.choose) + " " + getResources().getString(ResourceIds.video));
                } else {
                    setTitle(getResources().getString(ResourceIds.choose) + " " + getResources().getString(ResourceIds.image));
                }
                folderRecycler.setVisibility(View.VISIBLE);
                mediaRecycler.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Called by apply and by a single-pick tap; the result carries every key in selectedPaths, in
     * selection order.
     */
    public void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Refreshes the count and creates the strip adapter on first use, bound to the selectedItems
     * list itself, so later calls only need a notify.
     */
    private void updateSelectedView() {
        selectedCountView.setText(getResources().getString(ResourceIds.selected) + " : " + selectedPaths.size() + " / " + maxSelection);

        if (selectedImagesAdapter == null) {
            // A removal from the strip undoes the selection in both lists and clears the flag on
            // every current media item with the same key, redrawing each such cell.
            selectedImagesAdapter = new SelectedImagesAdapter(this, selectedItems, new ItemRemoveListener() {
                @Override
                public void onItemRemoved(MediaItem item) {
                    selectedPaths.remove(item.key);
                    selectedItems.remove(item);

                    for (int i = 0; i < mediaItems.size(); i++) {
                        if (mediaItems.get(i).key.equals(item.key)) {
                            mediaItems.get(i).setSelected(false);
                            mediaAdapter.notifyItemChanged(i);
                        }
                    }

                    // The adapter already exists here, so this call only refreshes the count and
                    // notifies the strip.
                    updateSelectedView();
                    selectedImagesAdapter.notifyDataSetChanged();
                }
            });
            selectedRecycler.setAdapter(selectedImagesAdapter);
        } else {
            selectedImagesAdapter.notifyDataSetChanged();
        }
    }
}
