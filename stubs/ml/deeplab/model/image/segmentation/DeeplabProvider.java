package ml.deeplab.model.image.segmentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quanerix.spiralphoto.segmentation.DeeplabInterface;

/**
 * Stand-in for the DeepLab segmentation model (not served here; no model weights can be had): the
 * subject it finds is the ellipse centred in the picture.
 */
public class DeeplabProvider implements DeeplabInterface {
    private static final DeeplabProvider instance = new DeeplabProvider();

    public static DeeplabInterface getInstance() {
        return instance;
    }

    @Override
    public boolean initialize(Context context) {
        return true;
    }

    @Override
    public int getInputSize() {
        return 513;
    }

    @Override
    public Bitmap segment(Bitmap bitmap) {
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        new Canvas(mask).drawOval(w / 4f, h / 8f, w * 3 / 4f, h * 7 / 8f, paint);
        return mask;
    }
}
