package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.ShareActivity;
import com.quanerix.spiralphoto.customViews.widgets.CollageImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    /** Home, the collage button, three picked photos. */
    static MainActivity openCollage() throws Exception {
        MainActivity main = (MainActivity) AppDriver.launchToHome()[1];
        AppDriver.click(main, R.id.iv_collage);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            photos.add(PictureFiles.photo("Camera", name).getPath());
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        AppDriver.idle();
        AppDriver.waitFor(() -> cells(main).size() == 3);
        AppDriver.forgetStarted(main);
        return main;
    }

    static List<CollageImageView> cells(MainActivity main) {
        List<CollageImageView> cells = new ArrayList<>();
        collect(main.findViewById(R.id.fl_dynamic), cells);
        return cells;
    }

    private static void collect(View view, List<CollageImageView> into) {
        if (view instanceof CollageImageView) {
            into.add((CollageImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void openingBuildsALayoutWithACellForEachPhotoAndFillsThem() throws Exception {
        MainActivity main = openCollage();
        AppDriver.screenshot(main);
        for (CollageImageView cell : cells(main)) {
            assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
            assertTrue(cell.getTag(R.string.imageview_key) != null);
        }
    }

    @Test
    public void doneSavesTheCollageUnderPicsSpiralAndOpensTheShareScreen() throws Exception {
        MainActivity main = openCollage();
        AppDriver.screenshot(main);
        AppDriver.click(main, R.id.iv_done);
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("result_path"));
        assertEquals("PicsSpiral", saved.getParentFile().getName());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
    }
}
