/*
 * Runs GalleryNew under Robolectric over picture files in two folders. It checks the folder list,
 * opening a folder, picking up to the max given in the intent, the selected strip, the steps of
 * the back key and the no-storage dialog. launch and openFolder wait for the gallery's background
 * loading. tap runs the main looper after each click, so the screen is up to date before the
 * assertions.
 */
package com.lorveno.multiple_media_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.spiralphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.quanerix.spiralphoto.AppDriver;
import com.quanerix.spiralphoto.PictureFiles;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryNewTest {
    private File holidays;
    private File pets;

    /**
     * Registers MediaStoreProvider under the media store authority so the gallery's queries reach
     * it. It then creates, through PictureFiles, three pictures in Holidays and one in Pets.
     */
    @Before
    public void putPicturesInTwoFolders() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"beach.png", "hill.png", "lake.png"}) {
            // Each pass overwrites holidays with the parent of the file just made; the result-path
            // checks later compare against it.
            holidays = PictureFiles.photo("Holidays", name).getParentFile();
        }
        pets = PictureFiles.photo("Pets", "cat.png").getParentFile();
    }

    private static ActivityController<GalleryNew> launch(int max) throws InterruptedException {
        // These are the extras the gallery reads: mode, and max, the most pictures that may be
        // picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryNew.class)
                .putExtra("mode", 2).putExtra("max", max);
        ActivityController<GalleryNew> controller = Robolectric.buildActivity(GalleryNew.class, intent).setup().visible();
        RecyclerView folders = controller.get().findViewById(R.id.folderName_recycler);
        // Folders load in the background, so the list is only usable once rows appear; waitFor
        // fails the test if that has not happened within its limit.
        AppDriver.waitFor(() -> folders.getChildCount() > 0);
        return controller;
    }

    private static RecyclerView openFolder(GalleryNew gallery, String name) throws InterruptedException {
        RecyclerView folders = gallery.findViewById(R.id.folderName_recycler);
        // Only rows currently attached to the list are searched, which is enough for the two
        // folders here.
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            if (((TextView) row.findViewById(R.id.folder_name)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        RecyclerView media = gallery.findViewById(R.id.media_recycler);
        // Opening a folder swaps the folder list for the media grid, so the wait needs the grid to
        // be shown and its first rows to be bound.
        AppDriver.waitFor(() -> media.getVisibility() == View.VISIBLE && media.getChildCount() > 0);
        return media;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted to the main thread before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOneFolderPerPictureFolderAndTheFolderItOpens() throws Exception {
        GalleryNew gallery = launch(5).get();
        RecyclerView folders = gallery.findViewById(R.id.folderName_recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getChildCount(); i++) {
            names.add(((TextView) folders.getChildAt(i).findViewById(R.id.folder_name)).getText().toString());
        }
        // Sorting keeps the check independent of the order in which the gallery lists its folders.
        names.sort(null);
        assertEquals(List.of("Holidays", "Pets"), names);

        RecyclerView media = openFolder(gallery, "Holidays");
        assertEquals(3, media.getAdapter().getItemCount());
        // The activity title becomes the name of the opened folder.
        assertEquals("Holidays", gallery.getTitle().toString());
    }

    @Test
    public void picksUpToMaxShowsThemInTheStripAndAppliesTheirPaths() throws Exception {
        ActivityController<GalleryNew> controller = launch(2);
        GalleryNew gallery = controller.get();
        RecyclerView media = openFolder(gallery, "Holidays");
        TextView count = gallery.findViewById(R.id.button_selected_count);
        RecyclerView strip = gallery.findViewById(R.id.rvSelectedImages);

        tap(media, 0);
        tap(media, 1);
        // Two taps reach the max of two, and both the counter and the strip show it.
        assertEquals("Selected : 2 / 2", count.getText().toString());
        assertEquals(2, strip.getAdapter().getItemCount());

        // A third tap over the limit is refused with the maxSelected toast and leaves GalleryNew's
        // static selectedPaths at two.
        tap(media, 2);
        assertEquals(gallery.getString(R.string.maxSelected), ShadowToast.getTextOfLatestToast());
        assertEquals(2, GalleryNew.selectedPaths.size());

        // the strip's remove control unselects the picture in the grid too
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the first strip entry must also clear the check mark on the first grid cell.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Selected : 1 / 2", count.getText().toString());
        assertEquals(View.GONE, media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_check).getVisibility());

        // Apply finishes with RESULT_OK and puts the remaining path in the result extra; that path
        // must lie in the Holidays folder.
        gallery.findViewById(R.id.button_apply).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<String> result = shadowOf(gallery).getResultIntent().getStringArrayListExtra("result");
        assertEquals(1, result.size());
        assertTrue(new File(result.get(0)).getParentFile().equals(holidays));
    }

    @Test
    public void withMaxOneTheFirstTapReturnsAtOnce() throws Exception {
        GalleryNew gallery = launch(1).get();
        // With a max of one there is no selection toolbar, and the first tap returns its picture
        // at once.
        assertEquals(View.GONE, gallery.findViewById(R.id.bottom_toolbar).getVisibility());
        RecyclerView media = openFolder(gallery, "Pets");

        tap(media, 0);

        assertTrue(gallery.isFinishing());
        assertEquals(List.of(new File(pets, "cat.png").getPath()),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void backLeavesTheFolderFirstThenCancels() throws Exception {
        GalleryNew gallery = launch(3).get();
        // back while the folder's pictures still load goes back to the folders
        RecyclerView folders = gallery.findViewById(R.id.folderName_recycler);
        // Taps a folder without waiting, so back is pressed while its pictures may still be
        // loading. The gallery must go back to the folders and hide its spinner.
        folders.getChildAt(0).performClick();
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.progressBar).getVisibility());
        assertFalse(gallery.isFinishing());

        openFolder(gallery, "Pets");

        // From an open folder, back returns to the folder list; only a second back cancels the
        // activity.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.folderName_recycler).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.media_recycler).getVisibility());
        assertFalse(gallery.isFinishing());

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void withoutStorageItSaysSoAndCloses() {
        // Overrides the mounted state set in the setup before the activity is built, so it starts
        // with no storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryNew.class)
                .putExtra("mode", 2).putExtra("max", 3);
        GalleryNew gallery = Robolectric.buildActivity(GalleryNew.class, intent).setup().get();

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.no_sdcard), shadowOf(dialog).getMessage().toString());
        // The positive button of the dialog closes the gallery.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isFinishing());
    }
}
