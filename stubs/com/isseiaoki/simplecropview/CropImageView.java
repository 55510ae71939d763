package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;

/**
 * Small replacement for the SimpleCropView library (not served here): an image view with a crop frame, the largest of the chosen ratio centred on the picture,
 * that rotates the picture, loads it from a Uri and crops it to a bitmap.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private float ratioX = 1;
    private float ratioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        switch (mode) {
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_3_4: setRatio(3, 4); break;
            case SQUARE: setRatio(1, 1); break;
            case RATIO_16_9: setRatio(16, 9); break;
            case RATIO_9_16: setRatio(9, 16); break;
            default: break;
        }
        invalidate();
    }

    public void setCustomRatio(int x, int y) {
        cropMode = CropMode.CUSTOM;
        setRatio(x, y);
        invalidate();
    }

    private void setRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
    }

    /** The format a save to a Uri would use; this replacement only crops to a bitmap. */
    public void setCompressFormat(Bitmap.CompressFormat format) {
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void startLoad(Uri uri, LoadCallback callback) {
        // Opens and decodes the picture on the calling thread before returning, while the library
        // loads in the background and calls back later.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) {
                throw new IllegalArgumentException("Not a picture: " + uri);
            }
            setImageBitmap(loaded);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** Crops the picture to the frame and hands the result to {@code cropCallback}. */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        // saveUri and saveCallback go unused, so nothing is written; the library saves the cropped
        // picture to saveUri and reports through saveCallback.
        post(() -> {
            if (bitmap == null) {
                cropCallback.onError(new IllegalStateException("No picture to crop"));
                return;
            }
            Rect frame = new Rect();
            frameOn(bitmap.getWidth(), bitmap.getHeight()).round(frame);
            cropCallback.onSuccess(Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height()));
        });
    }

    /** The frame on a picture of the given size: all of it when free, else the ratio's largest centred box. */
    private RectF frameOn(float width, float height) {
        // The frame is fixed here and cannot be dragged or resized by touch, as it can in the
        // library.
        if (cropMode == CropMode.FREE || cropMode == CropMode.FIT_IMAGE) {
            return new RectF(0, 0, width, height);
        }
        float frameWidth = Math.min(width, height * ratioX / ratioY);
        float frameHeight = frameWidth * ratioY / ratioX;
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(shown);
        RectF frame = frameOn(shown.width(), shown.height());
        frame.offset(shown.left + getPaddingLeft(), shown.top + getPaddingTop());
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
