/*
 * Writes a 400 by 300 PNG under the public Pictures directory in the given sub-folder, creating
 * that folder as needed, and returns the file. Its width being greater than its height is what the
 * share test waits for. Files are overwritten on each call.
 */
package com.quanerix.spiralphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures the tests put on the device: a red disc on blue, in a folder of Pictures. */
public final class PictureFiles {
    private PictureFiles() {
    }

    /**
     * The content is always PNG whatever the name's extension, so a ".jpg" file still holds PNG
     * bytes.
     */
    public static File photo(String folder, String name) throws IOException {
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // A disc of radius 100 is centred at (200, 150), the middle of the 400 by 300 bitmap.
        new Canvas(bitmap).drawCircle(200, 150, 100, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
