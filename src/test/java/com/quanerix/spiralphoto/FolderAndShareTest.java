/*
 * Robolectric tests that drive the saved-pictures folder screen and the share screen through their
 * views, then check the intents started, the files deleted and the preferences written. Each test
 * first writes pictures to the device with PictureFiles. It then starts a screen through one of
 * the two helpers, both of which call AppDriver.prepareHost first, and clicks views by id. The
 * @After hook closes the app after every test. The folder helper returns only once loading is
 * over, so each grid assertion reads a filled grid or the empty view.
 */
package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quanerix.spiralphoto.activities.FolderActivity;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.ShareActivity;
import com.quanerix.spiralphoto.frames.FeedbackOptions;
import com.quanerix.spiralphoto.utils.AdPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderAndShareTest {

    @After
    public void closeTheApp() {
        // Runs after every test, whether it passed or failed, so screens started by one test are
        // closed before the next test builds its own.
        AppDriver.closeAll();
    }

    private static FolderActivity folder() throws InterruptedException {
        AppDriver.prepareHost();
        FolderActivity folder = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class));
        // Loading is over when the progress bar is gone and one of two things holds: the empty
        // view (subLayout) is visible, or the grid has an adapter because at least one picture was
        // found.
        AppDriver.waitFor(() -> folder.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && (folder.findViewById(R.id.subLayout).getVisibility() == View.VISIBLE
                || ((GridView) folder.findViewById(R.id.gridView1)).getAdapter() != null));
        AppDriver.screenshot(folder);
        return folder;
    }

    private static ShareActivity share(File picture) {
        AppDriver.prepareHost();
        // "result_path" is the same extra that the folder screen puts on the intent it starts, as
        // the listing test checks. So this opens the share screen the way a tap in the folder
        // does.
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("result_path", picture.getPath()).putExtra("is_video", false));
    }

    @Test
    public void anEmptyFolderShowsItsEmptyView() throws Exception {
        FolderActivity folder = folder();
        // No picture has been written in this test, so the folder shows its empty layout instead
        // of a grid.
        assertEquals(View.VISIBLE, folder.findViewById(R.id.subLayout).getVisibility());
    }

    @Test
    public void theFolderListsSavedPicturesNewestFirstAndOpensOneOnTheShareScreen() throws Exception {
        File older = PictureFiles.photo("PicsSpiral", "older.jpg");
        // The older file's modification time is set to 1,000,000 ms after the epoch. The newer
        // file is written afterwards with the current time, so newer.png must be in the first
        // cell. Its .jpg name still holds PNG data.
        older.setLastModified(1_000_000L);
        File newer = PictureFiles.photo("PicsSpiral", "newer.png");
        FolderActivity folder = folder();

        GridView grid = folder.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the item layout of the first cell should open the share screen on that cell's
        // file.
        grid.getChildAt(0).findViewById(R.id.layout_item).performClick();
        Intent share = shadowOf(folder).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newer.getPath(), share.getStringExtra("result_path"));
    }

    @Test
    public void deleteAsksAndYesDeletesAndRefreshesWhileCancelKeeps() throws Exception {
        File kept = PictureFiles.photo("PicsSpiral", "kept.png");
        FolderActivity folder = folder();
        GridView grid = folder.findViewById(R.id.gridView1);

        // The first delete click only opens a confirmation dialog, and Cancel must leave the file
        // on disk.
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(kept.exists());

        // The second delete is confirmed with Yes. It removes the only picture, so the folder must
        // reload into its empty layout.
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertFalse(kept.exists());
        AppDriver.waitFor(() -> folder.findViewById(R.id.subLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGridCanBeScrolledWhileItReloadsAfterADelete() throws Exception {
        // Twelve saved pictures give the grid content to scroll. After one is deleted, the count
        // should settle at eleven.
        for (int i = 0; i < 12; i++) {
            PictureFiles.photo("PicsSpiral", "saved" + i + ".png");
        }
        FolderActivity folder = folder();
        GridView grid = folder.findViewById(R.id.gridView1);

        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        // a finger scrolls the grid to its end before the list has reloaded
        AppDriver.touch(grid, 50, grid.getHeight() - 10, 50, -3 * grid.getHeight());
        // The reload must still reach eleven entries even though the grid was scrolled while the
        // list was being rebuilt.
        AppDriver.waitFor(() -> grid.getAdapter().getCount() == 11);
    }

    @Test
    public void shareSendsThePictureThroughTheFileProviderWithTheStoreLink() throws Exception {
        ShareActivity screen = share(PictureFiles.photo("PicsSpiral", "mine.jpg"));
        android.widget.ImageView shown = screen.findViewById(R.id.imageView1);
        // the picture, wider than high, replaces the square loading placeholder
        AppDriver.waitFor(() -> shown.getDrawable() != null
                && shown.getDrawable().getIntrinsicWidth() > shown.getDrawable().getIntrinsicHeight());
        // Share is clicked only after the decoded picture is shown. The 400 by 300 test picture is
        // the only drawable that passes the wider-than-high check.
        AppDriver.click(screen, R.id.share);

        // The share starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file URI to the
        // path.
        assertEquals("content", picture.getScheme());
        assertEquals("com.quanerix.spiralphoto.provider", picture.getAuthority());
        // The text shared along with the picture must contain the app's package name, which is how
        // the store link is checked here.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(screen.getPackageName()));
    }

    @Test
    public void theAppsThatCanTakeTheShareMayReadThePictureButNotWriteIt() throws Exception {
        File picture = PictureFiles.photo("PicsSpiral", "mine.jpg");
        ShareActivity screen = share(picture);
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.other";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), other);
        List<Integer> granted = new ArrayList<>();
        // This wrapper records each mode flag passed to grantUriPermission instead of granting
        // anything. That lets the test see every grant shareFile makes.
        Context recording = new ContextWrapper(screen) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                granted.add(modeFlags);
            }
        };

        AdPolicy.getInstance().shareFile(recording, picture.getPath(), "image/*");
        // Exactly one grant, and it is read-only. A write flag or a second grant would change the
        // list and fail the test.
        assertEquals(List.of(Intent.FLAG_GRANT_READ_URI_PERMISSION), granted);
    }

    @Test
    public void theRatingFacesShowTheirTextsAndRateMailsOrOpensTheStore() throws Exception {
        ShareActivity screen = share(PictureFiles.photo("PicsSpiral", "mine.jpg"));

        // Tapping the bad face puts the first help text into information1. Rate then starts, for a
        // result, a chooser that wraps a mailto SENDTO to the support address.
        AppDriver.click(screen, R.id.bad);
        assertEquals(FeedbackOptions.helpTexts[0], ((TextView) screen.findViewById(R.id.information1)).getText().toString());
        AppDriver.click(screen, R.id.rateClick);
        Intent mail = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(screen.getString(R.string.emailSupport), mail.getData().getSchemeSpecificPart());

        // Tapping the excellent face shows the third action text. Rate then opens the store
        // details page for this package.
        AppDriver.click(screen, R.id.excellent);
        assertEquals(FeedbackOptions.actionTexts[2], ((TextView) screen.findViewById(R.id.rateText)).getText().toString());
        AppDriver.click(screen, R.id.rateClick);
        Intent store = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(store.getDataString().endsWith("details?id=" + screen.getPackageName()));
        // The store result comes back with code 0 (RESULT_CANCELED). Even so, the screen stores
        // helpAndFeedback as true.
        shadowOf(screen).receiveResult(store, 0, null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("helpAndFeedback", false));
    }

    @Test
    public void moreAppsDoneAndBackGoWhereTheySay() throws Exception {
        ShareActivity screen = share(PictureFiles.photo("PicsSpiral", "mine.jpg"));

        // More apps opens the developer page whose id is the moreApp string.
        AppDriver.click(screen, R.id.more_apps);
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString()
                .endsWith("developer?id=" + screen.getString(R.string.moreApp)));
        // Done goes home to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set. Back only finishes the
        // share screen.
        AppDriver.click(screen, R.id.fabDone);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        AppDriver.click(screen, R.id.fabBack);
        assertTrue(screen.isFinishing());
    }
}
