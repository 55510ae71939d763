/*
 * A single crop frame and one button stand in for uCrop's screen, which also offers rotation,
 * scaling and aspect-ratio controls.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.OutputStream;

/**
 * Small replacement for the uCrop library (not served here): the crop screen. It shows the source picture in a free crop frame; its button writes the
 * crop, no larger than the maximum size, to the destination and returns it.
 */
public class UCropActivity extends Activity {
    CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropImageView(this, null);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        String title = intent.getStringExtra(UCrop.EXTRA_TITLE);
        // The title labels the crop button here; uCrop shows it as its toolbar's title.
        crop.setText(title != null ? title : "Crop");
        crop.setOnClickListener(v -> cropView.startCrop(null, new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                save(cropped);
            }

            @Override
            public void onError(Throwable e) {
                fail(e);
            }
        }, null));
        root.addView(crop);
        setContentView(root);
        cropView.startLoad(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI), new LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
                fail(e);
            }
        });
    }

    private void save(Bitmap cropped) {
        Intent intent = getIntent();
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / cropped.getWidth(), (float) maxHeight / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropped.getWidth() * scale), Math.round(cropped.getHeight() * scale), true);
        }
        String format = intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // Only the output Uri is returned; uCrop's result also carries the crop's aspect ratio,
        // size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Throwable e) {
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        finish();
    }
}
