package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Small replacement for the sticker view library (not served here): a text sticker drawn with its typeface, colour or texture, shadow, alignment and alpha. */
public class TextSticker extends Sticker {
    private static final int MAX_WIDTH_DP = 280;
    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private int textColor = Color.BLACK;
    private int shadowColor = Color.TRANSPARENT;
    private int alpha = 255;
    private StaticLayout layout;
    private int width = 1;
    private int height = 1;

    public TextSticker(Context context) {
        this(context, null);
    }

    public TextSticker(Context context, Drawable drawable) {
        this.context = context;
        // A null drawable stays null here, so the sticker has no background and draw skips it; the
        // library's TextSticker puts a transparent background drawable in its place.
        this.drawable = drawable;
        paint.setColor(textColor);
        setMaxTextSize(20f);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    /** The background behind the text. */
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /** A plain colour replaces any texture. */
    public TextSticker setTextColor(int color) {
        textColor = color;
        paint.setShader(null);
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public TextSticker setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** In sp. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size * context.getResources().getDisplayMetrics().scaledDensity;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** 0 to 255 */
    public TextSticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The text is filled with the tiled drawable resource. */
    public TextSticker setTexture(Resources resources, int drawableId) {
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(resources, drawableId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return this;
    }

    /** Lays the text out at the largest size that fits the widest allowed line. */
    public TextSticker resizeText() {
        // Here the text shrinks to fit a fixed 280dp line width and the sticker's size is taken
        // from the laid-out text plus padding, whereas the library fits the text inside its
        // drawable's bounds and reports the drawable's intrinsic size as the sticker's size.
        int maxWidth = Math.round(MAX_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 8 && widestLine() > maxWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
        int textWidth = Math.max(1, Math.min(maxWidth, (int) Math.ceil(widestLine())));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, textWidth).setAlignment(alignment).build();
        int padding = Math.round(size / 2);
        width = textWidth + 2 * padding;
        height = layout.getHeight() + 2 * padding;
        return this;
    }

    private float widestLine() {
        float widest = 0;
        for (String line : text.split("\n", -1)) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            resizeText();
        }
        canvas.saveLayerAlpha(0, 0, width, height, alpha);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        paint.setColor(textColor);
        paint.setShadowLayer(shadowColor == Color.TRANSPARENT ? 0 : 4, 3, 3, shadowColor);
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }
}
