/*
 * Checks where MediaFileUtils puts finished and temporary pictures and how it maps a file Uri back
 * to a path, that ImageUtility reports a bitmap it cannot write by returning null, and that
 * PremiumChecker finds no purchase in fresh app storage.
 */
package com.quanerix.spiralphoto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaFileUtilsTest {

    @Test
    public void finishedPicturesGoToPicsSpiralAndTemporaryOnesStayInTheAppsStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PicsSpiral");

        // false asks for a finished picture's file, true for a temporary one under the cache
        // directory.
        File finished = MediaFileUtils.helper.getTempFile(context, false);
        File temp = MediaFileUtils.helper.getTempFile(context, true);

        assertEquals(pictures, finished.getParentFile());
        assertTrue(finished.getName().endsWith(".jpg"));
        assertTrue(temp.getPath().startsWith(context.getCacheDir().getPath()));

        // Creating the file gives getPath something to resolve, and the true result also shows
        // getTempFile handed out a name not yet taken; none.jpg does not exist, so it gives null.
        assertTrue(temp.createNewFile());
        assertEquals(temp.getPath(), MediaFileUtils.Companion.getPath(context, Uri.fromFile(temp)));
        assertEquals(null, MediaFileUtils.Companion.getPath(context, Uri.fromFile(new File(pictures, "none.jpg"))));
    }

    @Test
    public void aPictureThatCannotBeWrittenIsReportedSo() {
        Context context = RuntimeEnvironment.getApplication();
        // The missing/folder parents are never created, so the write has nowhere to go.
        File nowhere = new File(context.getCacheDir(), "missing/folder/picture.jpg");

        assertNull(ImageUtility.Companion.getInstance().saveBitmapToFile(nowhere,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void nobodyIsPremiumUntilAPurchaseIsRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PremiumChecker.isPremium(context));
    }
}
