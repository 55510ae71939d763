package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.ShareActivity;
import com.quanerix.spiralphoto.fragments.HomeFragment;
import com.quanerix.spiralphoto.fragments.SuperEditFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            AppDriver.idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Home, the spiral button, one picked photo: the editor with the subject cut out. */
    static MainActivity openEditor() throws Exception {
        MainActivity main = (MainActivity) AppDriver.launchToHome()[1];
        main.findViewById(R.id.iv_spiral).performClick();
        AppDriver.idle();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        File photo = PictureFiles.photo("Camera", "me.png");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(photo.getPath()))));
        AppDriver.idle();
        ImageView cutOut = main.findViewById(R.id.iv_image);
        waitFor(() -> cutOut.getDrawable() != null);
        return main;
    }

    static SuperEditFragment editor(MainActivity main) {
        return (SuperEditFragment) main.getSupportFragmentManager().findFragmentByTag(SuperEditFragment.class.getName());
    }

    static void selectTab(MainActivity main, int tabsId, int tagId) {
        TabLayout tabs = main.findViewById(tabsId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // a tap on the selected tab would close its open panel
            if (main.getString(tagId).equals(tabs.getTabAt(i).getTag()) && !tabs.getTabAt(i).isSelected()) {
                tabs.getTabAt(i).select();
            }
        }
        AppDriver.idle();
    }

    static void tapItem(MainActivity main, int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        AppDriver.screenshot(main);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frame).performClick();
        AppDriver.idle();
    }

    @Test
    public void openingCutsTheSubjectOutAndStacksItBetweenTheSpiralLayers() throws Exception {
        MainActivity main = openEditor();

        Bitmap cutOut = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        // the segmentation stand-in finds the centred ellipse: its middle is kept, its corner cut away
        assertEquals(255, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2) >>> 24);
        assertEquals(0, cutOut.getPixel(2, 2) >>> 24);
        ViewGroup layers = main.findViewById(R.id.flcontainer);
        int back = layers.indexOfChild(main.findViewById(R.id.iv_bk_spiral));
        int subject = layers.indexOfChild(main.findViewById(R.id.iv_image));
        int front = layers.indexOfChild(main.findViewById(R.id.iv_frnt_spiral));
        assertTrue(back < subject && subject < front);
    }

    @Test
    public void aSpiralItemPutsItsTwoLayersAroundTheSubject() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.spiral);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rvSpiral).getVisibility());

        tapItem(main, R.id.rvSpiral, 1);

        assertNotNull(((ImageView) main.findViewById(R.id.iv_bk_spiral)).getDrawable());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_frnt_spiral)).getDrawable());
    }

    @Test
    public void doneSavesTheCanvasUnderPicsSpiralAndOpensTheShareScreen() throws Exception {
        MainActivity main = openEditor();
        main.findViewById(R.id.iv_done).performClick();
        AppDriver.idle();

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("result_path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PicsSpiral"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void backClosesAnOpenPanelFirstThenAsksAndYesReturnsHome() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.blur);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llsquareblur).getVisibility());

        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.llsquareblur).getVisibility());

        main.onBackPressed();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        assertFalse(editor(main) != null && editor(main).isVisible());
    }
}
