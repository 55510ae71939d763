package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.spiralphoto.activities.SubActivity;
import com.quanerix.spiralphoto.filterconfig.EffectRepository;
import com.quanerix.spiralphoto.fragments.AdjustFrag;
import com.quanerix.spiralphoto.fragments.CropFragment;
import com.quanerix.spiralphoto.fragments.FilterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;

/** The filter, adjust and crop screens, started in SubActivity as the editor starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubScreensTest {

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    /**
     * The intent's action is the fragment's class name. The same photo is passed as both
     * SELECTED_IMAGES and IMAGE_URI, as a file URI, and IS_TEXTURE is set from the argument.
     */
    private static SubActivity open(Class<?> screen, File photo, boolean texture) {
        AppDriver.prepareHost();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(screen.getName())
                .putExtra("SELECTED_IMAGES", Uri.fromFile(photo))
                .putExtra("IS_TEXTURE", texture)
                .putExtra("IMAGE_URI", Uri.fromFile(photo));
        return AppDriver.start(intent);
    }

    @Test
    public void theFilterScreenListsThePresetsAppliesOneAndReturnsThePicture() throws Exception {
        SubActivity sub = open(FilterFragment.class, PictureFiles.photo("Camera", "me.png"), false);
        RecyclerView thumbnails = sub.findViewById(R.id.rvthumbView);
        // The thumbnail list is ready once its adapter holds one item per filter preset.
        AppDriver.waitFor(() -> thumbnails.getAdapter() != null && thumbnails.getAdapter().getItemCount() == EffectRepository.INSTANCE.filterPresets().length);
        AppDriver.screenshot(sub);
        // the preview shows the picture under the selected first preset
        ImageGLSurfaceView preview = sub.findViewById(R.id.ivMain);
        assertNotNull(preview.getDrawable());
        // The preview starts on the first preset's formatted config.
        assertEquals(EffectRepository.INSTANCE.filterPresets()[0].getFormattedConfig(), preview.getFilterConfig());
        View second = thumbnails.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(EffectRepository.INSTANCE.filterPresets()[1].getTitle(), ((TextView) second.findViewById(R.id.tv_filter_name)).getText().toString());

        // a tap on a thumbnail, as the list's touch listener reads it
        float x = second.getX() + second.getWidth() / 2f;
        float y = second.getY() + second.getHeight() / 2f;
        AppDriver.touch(thumbnails, x, y, x, y);
        assertEquals(EffectRepository.INSTANCE.filterPresets()[1].getFormattedConfig(), preview.getFilterConfig());

        AppDriver.click(sub, R.id.iv_done);
        AppDriver.waitFor(sub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        // The filter and adjust screens return the saved file under "PATH". The crop screen uses
        // lowercase "path".
        String path = shadowOf(sub).getResultIntent().getStringExtra("PATH");
        // decodeFile yields null for an unreadable file, so this also fails if the returned file
        // is not a valid image.
        assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);
    }

    @Test
    public void backLeavesTheFilterScreenWithoutAPicture() throws Exception {
        SubActivity sub = open(FilterFragment.class, PictureFiles.photo("Camera", "me.png"), true);
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
    }

    @Test
    public void theAdjustScreenOffersTheEffectsAndReturnsTheAdjustedPicture() throws Exception {
        SubActivity sub = open(AdjustFrag.class, PictureFiles.photo("Camera", "me.png"), false);
        com.google.android.material.tabs.TabLayout tabs = sub.findViewById(R.id.tabLayout);
        // The adjust screen shows one tab fewer than the number of effects.
        AppDriver.waitFor(() -> tabs.getTabCount() == EffectRepository.INSTANCE.getEffects().length - 1);
        ImageGLSurfaceView preview = sub.findViewById(R.id.ivMain);
        // The screen is ready once the preview's config contains a brightness of 0.00.
        AppDriver.waitFor(() -> preview.getFilterConfig() != null && preview.getFilterConfig().contains("@adjust brightness 0.00"));

        // the slider is dragged from its thumb, at brightness 0 in the middle, to the right
        tabs.getTabAt(0).select();
        AppDriver.idle();
        AppDriver.screenshot(sub);
        AppDriver.drag(sub.findViewById(R.id.sbValue), 0.5f, 0.9f);
        // The new config must still begin with brightness but be neither 0.00 nor negative, which
        // means the drag moved it upward. The failure message is the config itself.
        assertTrue(preview.getFilterConfig(), preview.getFilterConfig().startsWith("@adjust brightness ")
                && !preview.getFilterConfig().startsWith("@adjust brightness 0.00")
                && !preview.getFilterConfig().startsWith("@adjust brightness -"));

        AppDriver.click(sub, R.id.iv_done);
        AppDriver.waitFor(sub::isFinishing);
        String path = shadowOf(sub).getResultIntent().getStringExtra("PATH");
        assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);
    }

    @Test
    public void backLeavesTheAdjustScreenWithoutAPicture() throws Exception {
        SubActivity sub = open(AdjustFrag.class, PictureFiles.photo("Camera", "me.png"), false);
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
        // the screen is gone before its controls' delayed enabling is due
        AppDriver.controllers.remove(sub).pause().stop().destroy();
        AppDriver.idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void theCropScreenCropsToTheChosenRatioAndReturnsThePicture() throws Exception {
        SubActivity sub = open(CropFragment.class, PictureFiles.photo("Camera", "me.png"), false);
        com.google.android.material.tabs.TabLayout tabs = sub.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select(); // 1:1
        AppDriver.idle();

        AppDriver.click(sub, R.id.iv_done);
        AppDriver.waitFor(sub::isFinishing);
        String path = shadowOf(sub).getResultIntent().getStringExtra("path");
        android.graphics.Bitmap cropped = BitmapFactory.decodeFile(path);
        // Tab 1 picks 1:1, so the returned picture must be square.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void theCropScreenTurnsThePictureAndBackLeavesWithoutOne() throws Exception {
        SubActivity sub = open(CropFragment.class, PictureFiles.photo("Camera", "me.png"), false);
        com.isseiaoki.simplecropview.CropImageView crop = sub.findViewById(R.id.mCropView);
        int width = crop.getImageBitmap().getWidth();

        AppDriver.click(sub, R.id.buttonRotateLeft);
        // Turning left swaps the sides, so the new height equals the width read before the turn.
        assertEquals(width, crop.getImageBitmap().getHeight());
        android.graphics.Bitmap turned = crop.getImageBitmap();
        AppDriver.click(sub, R.id.hflip);
        // The flip replaces the bitmap object the view holds.
        assertTrue(turned != crop.getImageBitmap());

        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
    }
}
